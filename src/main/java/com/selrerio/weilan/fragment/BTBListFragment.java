/*
 * Shows a paged record history in a pinned-section list, grouped by month. lazyLoad wires the
 * adapter and a scroll listener, then loadData posts the page number with the session credentials.
 * Each successful page is merged by groupByMonth into monthElements and flattened into items,
 * which the adapter reads. isRequset gates paging: a scroll-triggered load clears it, and a merged
 * page or a rolled-back failure sets it again, so only one next-page request is in flight. A
 * server nextPage of zero stops further paging.
 */
package com.selrerio.weilan.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.navigation.BTBActivity;
import com.selrerio.weilan.adapter.BtbListAdapter;
import com.selrerio.weilan.callback.ActivityDialogCallback;
import com.selrerio.weilan.config.UserSession;
import com.selrerio.weilan.entity.BTBListEntity;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.BasePageEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;

import com.lzy.okgo.OkGo;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 【碧】列表
 */
public class BTBListFragment extends BaseFragment {
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Page to request. A successful response overwrites it with the server's page number, and
     * restorePage steps it back after a failure.
     */
    private int currentPage = 1;
    int lastVisibleIndex;
    @BindView(R.id.mPinnedList)
    PinnedSectionListView mPinnedList;
    private BtbListAdapter adapter;
    /**
     * Month keys in insertion-reversed order, kept parallel to createTimes: both lists get
     * addFirst together, so index m in createTimes holds the createAt of the first record seen for
     * months[m].
     */
    private LinkedList<String> months = new LinkedList<>();
    private LinkedList<String> createTimes = new LinkedList<>();
    /**
     * Month key to section list, sorted ascending by key string; each list starts with a header
     * entry built in groupByMonth, followed by that month's records.
     */
    private java.util.TreeMap<String, ArrayList<BTBListEntity>> monthElements = new java.util.TreeMap<>();
    /**
     * The adapter's backing list; it is cleared and rebuilt from monthElements after every merged
     * page.
     */
    private List<BTBListEntity> items = new ArrayList<>();
    /**
     * True when a further page may be requested. It starts false, so scrolling cannot trigger
     * paging before the first page is merged.
     */
    private boolean isRequset = false;
    private BTBActivity activity2;
    /**
     * Zero means the server reported no further page; it stays zero until the first response
     * arrives.
     */
    private int nextPage;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_btb_list_layout;
    }

    @Override
    public void lazyLoad() {
        adapter = new BtbListAdapter(activity, items);
        activity2 = (BTBActivity) getActivity();
        mPinnedList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断是否滚动到底部
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            // Checked before the gate, so the toast appears on every idle scroll
                            // to the end once paging is exhausted.
                            if (nextPage == 0) {
                                showToast("没有更多数据了");
                                return;
                            }
                            // Clearing the gate before incrementing keeps a second idle event from
                            // requesting the same page twice.
                            if (isRequset) {
                                isRequset = false;
                                currentPage++;
                                loadData();
                            }
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

            }
        });
        mPinnedList.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        OkGo.post("https://m.app.example/api/2.0/user/getLccLog")
                .tag(this)
                .params("userId", UserSession.userId)
                .params("token", UserSession.token)
                .params("page", currentPage)
                .execute(new ActivityDialogCallback<BaseEntity<BasePageEntity<BTBListEntity>>>(activity) {
                    @Override
                    public void onSuccess(BaseEntity<BasePageEntity<BTBListEntity>> entity, Call call, Response response) {
                        onAfter(entity, new Exception(""));
                        if ("200".equals(entity.getStatus().getCode())) {
                            // The server's page number replaces the local counter, keeping later
                            // increments aligned with what was actually returned.
                            currentPage = Integer.valueOf(entity.getData().getPageInfo().getCurrentPage());
                            nextPage = entity.getData().getPageInfo().getNextPage();
                            // A page with no records shows the empty view and hides the list,
                            // whether it is the first page or a later one.
                            if (entity.getData() != null && entity.getData().getEntities() != null && entity.getData().getEntities().size() > 0) {
                                groupByMonth(entity);
                                emptyView.setVisibility(View.GONE);
                                mPinnedList.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                mPinnedList.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-200 status is treated like a failure and rolls back the page
                            // increment.
                            restorePage();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Rolls back the page before reporting, so the next scroll retries the
                        // same page.
                        restorePage();
                        Exception exception = ErrorUtils.handleException(e, activity);
                        showToast(exception.getMessage());
                        // Only when the stored "isclinfo" flag is true does a failure also notify
                        // the activity and switch to the empty view; otherwise only the toast is
                        // shown.
                        boolean isclinfo = SpUtils.getBoolean("isclinfo", false);
                        if (isclinfo == true) {
                            activity2.onLoadFailed();
                            emptyView.setVisibility(View.VISIBLE);
                            mPinnedList.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Undoes the increment made on scroll and reopens the gate. The !isRequset guard limits this
     * to once per failed request, and currentPage > 1 keeps it from dropping below 1. Example: a
     * request for page 3 fails (currentPage 3, isRequset false), leaving currentPage 2 and
     * isRequset true.
     */
    private void restorePage() {
        if (currentPage > 1 && !isRequset) {
            currentPage--;
            isRequset = true;
        }
    }

    /**
     * Tags each record with its month key and adds new months to months and createTimes. It then
     * updates every known month's section: existing sections get this page's matching records not
     * already present, and new sections get a header entry plus their records. Finally it rebuilds
     * items with the largest key first.
     */
    private void groupByMonth(BaseEntity<BasePageEntity<BTBListEntity>> entity) {
        for (int i = 0; i < entity.getData().getEntities().size(); i++) {
            // Appending "000" to the createAt string multiplies it by 1000, turning seconds into
            // the milliseconds formatTime receives; for example, 1700000000 becomes 1700000000000.
            String time = ErrorUtils.formatTime(Long.parseLong(entity.getData().getEntities().get(i).getCreateAt() + "000"));
            String[] split = time.split("-");
            // Keeps only the first two '-'-separated fields of the formatted time as the month
            // key; a formatted time without a '-' would make split[1] throw.
            time = split[0] + "-" + split[1].trim();
            entity.getData().getEntities().get(i).setMostData1(time);
            // Only the first record seen for a month supplies the createAt stored for that month's
            // header.
            if (!months.contains(time)) {
                months.addFirst(time);
                createTimes.addFirst(entity.getData().getEntities().get(i).getCreateAt() + "");
            }
        }
        for (int m = 0; m < months.size(); m++) {
            if (monthElements.containsKey(months.get(m))) {
                // Existing section: appends this page's records for the month, skipping any the
                // list already contains by equals.
                ArrayList<BTBListEntity> monthDay = monthElements.get(months.get(m));
                for (int i = 0; i < entity.getData().getEntities().size(); i++) {
                    if (months.get(m).equals(entity.getData().getEntities().get(i).getMostData1().trim())
                            && !monthDay.contains(entity.getData().getEntities().get(i))) {
                        monthDay.add(entity.getData().getEntities().get(i));
                    }
                }
                monthElements.put(months.get(m), monthDay);
            } else {
                // New section: a synthetic entry carrying the month key in MostData and the saved
                // createAt leads the list as its header row.
                ArrayList<BTBListEntity> monthDay = new ArrayList<>();
                BTBListEntity d = new BTBListEntity();
                d.setMostData(months.get(m));
                d.setCreateAt(createTimes.get(m));
                monthDay.add(d);
                for (int i = 0; i < entity.getData().getEntities().size(); i++) {
                    if (months.get(m).equals(entity.getData().getEntities().get(i).getMostData1().trim())) {
                        monthDay.add(entity.getData().getEntities().get(i));
                    }
                }
                monthElements.put(months.get(m), monthDay);
            }
        }
        items.clear();
        LinkedList<ArrayList<BTBListEntity>> arrayLists = new LinkedList<>();
        // The TreeMap iterates in ascending key order, and addFirst reverses it, so the largest
        // month key ends up first in items.
        for (Map.Entry<String, ArrayList<BTBListEntity>> entry : monthElements.entrySet()) {
            arrayLists.addFirst(entry.getValue());
        }
        for (int i = 0; i < arrayLists.size(); i++) {
            items.addAll(arrayLists.get(i));
        }
        adapter.notifyDataSetChanged();
        // Reopens paging only after the merged list is on screen.
        isRequset = true;
    }
}
