/*
 * Binds topic rows: the title wrapped in "#", the number of people taking part, the logo, and an
 * optional label that heads a group. With showHotLabel on and no keyword, a "topics taken part in"
 * label can appear only on the first row, and a "hot topics" label heads the first
 * non-participated row after a change in isMy. With a keyword, only the first row gets the "topics
 * taken part in" label.
 */
package com.selrerio.weilan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.TopicBean;
import com.selrerio.weilan.utils.ImageLoader;

import java.util.List;

/**
 * 帖子主题
 **/
public class TopicAdapter extends CustomLoadMoreAdapter<TopicBean> {
    private boolean showHotLabel;

    public void setShowHotLabel(boolean showHotLabel) {
        this.showHotLabel = showHotLabel;
    }

    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public TopicAdapter(List<TopicBean> data) {
        super(R.layout.item_search_topic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicBean bean) {

        TextView tv_count = (TextView) helper.getView(R.id.count);
        TextView tv_hot = (TextView) helper.getView(R.id.hot);

        helper.setText(R.id.title, "#"+bean.getTitle()+"#");
        helper.setVisible(R.id.hot, false);
        // A commentNum equal to the "create new topic" text marks the entry for making a new
        // topic, and that text is shown without the participant suffix.
        if("创建新话题".equals(bean.getCommentNum())){
            tv_count.setText("创建新话题");
        }else {
            tv_count.setText(bean.getCommentNum() + "人参与");
        }
        ImageLoader.loadImage(bean.getLogo(), R.drawable.top_logo, (ImageView) helper.getView(R.id.logo));
        if (showHotLabel) {
            if(TextUtils.isEmpty(keyword)){
                if (1 == bean.getIsMy()) {
                    tv_hot.setText("参与过的话题");
                    // The row's place comes from mData.indexOf, which gives the first entry equal
                    // to bean.
                    int pos = mData.indexOf(bean);
                    if (pos == 0) {
                        tv_hot.setVisibility(View.VISIBLE);
                    }else{
                        tv_hot.setVisibility(View.GONE);
                    }
                } else {
                    int pos = mData.indexOf(bean);
                    tv_hot.setText("热门话题");
                    // For a row that is not the user's, the label shows at index 0 or when the row
                    // before has a different isMy. For example, with isMy values [1,1,0,0], index
                    // 0 gets "topics taken part in", index 2 gets "hot topics", and indexes 1 and
                    // 3 stay hidden.
                    if (pos == 0) {
                        tv_hot.setVisibility(View.VISIBLE);
                    } else {
                        TopicBean item = mData.get(pos - 1);
                        if (item.getIsMy() == mData.get(pos).getIsMy()) {
                            tv_hot.setVisibility(View.GONE);
                        } else {
                            tv_hot.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }else {
                tv_hot.setText("参与过的话题");
                int pos = mData.indexOf(bean);
                if (pos == 0) {
                    tv_hot.setVisibility(View.VISIBLE);
                }else{
                    tv_hot.setVisibility(View.GONE);
                }
            }

        } else {
            helper.setVisible(R.id.hot, false);
        }
    }

}
