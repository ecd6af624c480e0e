/*
 * Binds each account entry to a checkbox row that shows the account's name and checked state, and
 * colors the text by that state.
 */
package com.selrerio.weilan.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.AccountEntity;

import java.util.List;

public class AccountAdapter extends CustomLoadMoreAdapter<AccountEntity> {

    public AccountAdapter(List<AccountEntity> data) {
        super(R.layout.item_account, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountEntity item) {
        // The name, checked state and color are all read from mData at the holder's position, not
        // from the item argument.
        helper.setText(R.id.accountT, mData.get(helper.getPosition()).getName());
        ((CheckBox) helper.getView(R.id.accountT)).setChecked(mData.get(helper.getPosition()).isCheck());
        // Checked rows get the blue text color and unchecked rows the gray one, so a recycled row
        // never keeps the color of the row it showed before.
        if(mData.get(helper.getPosition()).isCheck()){
            ((CheckBox) helper.getView(R.id.accountT)).setTextColor(0xff01bef8);
        }else{
            ((CheckBox) helper.getView(R.id.accountT)).setTextColor(0xff7e7e7f);

        }
    }
}
