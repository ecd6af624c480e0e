/*
 * Lets account tags be toggled by a tap and the whole list swapped, reusing the parent adapter's
 * row rendering.
 */
package com.selrerio.weilan.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrerio.weilan.R;
import com.selrerio.weilan.entity.AccountEntity;

import java.util.List;

/**
 * 可勾选的标签：点一下切换选中，可整组替换
 */
public class AccountAdapter2 extends AccountAdapter {

    public AccountAdapter2(List<AccountEntity> data) {
        super(data);
    }

    public void setAccounts(List<AccountEntity> accounts) {
        setNewData(accounts);
    }

    /**
     * Returns the adapter's own list, so callers read the toggled check flags from it.
     */
    public List<AccountEntity> getAccounts() {
        return getData();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AccountEntity item) {
        super.convert(helper, item);
        helper.getView(R.id.accountT).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bound item's flag, then redraws every row to show the new state.
                item.setCheck(!item.isCheck());
                notifyDataSetChanged();
            }
        });
    }
}
