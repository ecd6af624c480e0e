/*
 * Shows filter choices for charging equipment in four grids: equipment type, connector type,
 * operation and tag. The choices come from a screening-rule request, and each group keeps a
 * position-to-Boolean map that is rebuilt from, and saved back to, a SpUtils key, so selections
 * outlast the screen. A click flips one map entry, saves the map and refreshes its grid. Each
 * adapter's getView then repaints from the saved map and keeps the matching public static list of
 * codes or names in step. Connector type allows one choice at a time and is also tracked in
 * connectorSelected; OK rebuilds selectedConnectorCodes from it before finishing.
 */
package com.selrerio.weilan.home.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerio.weilan.R;
import com.selrerio.weilan.activity.BaseStepActivity;
import com.selrerio.weilan.callback.ActivityJsonCallback;
import com.selrerio.weilan.entity.BaseEntity;
import com.selrerio.weilan.entity.FilterRulesEntity;
import com.selrerio.weilan.utils.ErrorUtils;
import com.selrerio.weilan.utils.SpUtils;
import com.selrerio.weilan.widgets.ScrollGridView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FilterScreenActivity extends BaseStepActivity implements View.OnClickListener {

    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.gv_type_choice)
    ScrollGridView gv_type_choice;
    @BindView(R.id.gv_interface_choice)
    ScrollGridView gv_interface_choice;
    @BindView(R.id.gv_operation_hoice)
    ScrollGridView gv_operation_hoice;
    @BindView(R.id.gv_tag_choice)
    ScrollGridView gv_tag_choice;
    /**
     * Every click handler that writes this sets it to 1, and getView only consults the grid's
     * checked positions while it equals 1.
     */
    private int checkMode = 1;
    private ProgressDialog loadingDialog;
    /**
     * In-memory connector selection, keyed by grid position. The ConnectorAdapter constructor
     * first fills it with false, loadFilterRules then marks the saved positions true, and
     * connector clicks, ConnectorAdapter.getView and OK all read it.
     */
    private Map<Integer, Boolean> connectorSelected = new HashMap<>();
    /**
     * These four lists are static, so they outlive this screen and can be read after it finishes.
     * Their entries are strings made by concatenating "" with an item's code, or with its name for
     * operations.
     */
    public static List<String> selectedEquipmentTypeCodes = new ArrayList<>();
    public static List<String> selectedConnectorCodes = new ArrayList<>();
    public static List<String> selectedOperationNames = new ArrayList<>();
    public static List<String> selectedTagCodes = new ArrayList<>();
    private EquipmentTypeAdapter equipmentTypeAdapter;
    private ConnectorAdapter connectorAdapter;
    private OperationAdapter operationAdapter;
    private TagAdapter tagAdapter;
    private TextView typeNameView;
    private TextView connectorNameView;
    private TextView operationNameView;
    private TextView tagNameView;
    /**
     * Static checked maps, one per group, each mirrored to its own SpUtils key
     * ("selectTypeFilter", "selectConFilter", "selectOperationFilter", "selectTagFilter"). The
     * keys are grid positions, not item codes, so a saved selection applies to whichever item sits
     * at that index in the next response.
     */
    public static HashMap<Integer, Boolean> typeChecked = new HashMap<>();

    public static HashMap<Integer, Boolean> connectorChecked = new HashMap<>();
    public static HashMap<Integer, Boolean> operationChecked = new HashMap<>();
    public static HashMap<Integer, Boolean> tagChecked = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.screen_activity;
    }

    @Override
    protected void initView() {
        // Shown when loadFilterRules starts and dismissed in both its success and its error
        // callback.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        cancel.setOnClickListener(this);
        reset.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // The lists start empty on every opening and are refilled from the saved maps as the
        // adapters render rows, so they reflect earlier selections only after the grids have
        // drawn.
        selectedEquipmentTypeCodes.clear();
        selectedConnectorCodes.clear();
        selectedOperationNames.clear();
        selectedTagCodes.clear();
    }

    @Override
    protected void initData() {
        // Connector clicks work from connectorSelected rather than the saved map, and the
        // connector choice is single-select.
        gv_interface_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gv_interface_choice.getCheckedItemPosition();
                // Clicking the connector that is already selected turns it off and saves, which
                // leaves no connector selected.
                if (connectorSelected.get(position)) {
                    connectorSelected.put(position, false);
                    connectorChecked.put(position, false);
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectConFilter", connectorChecked);
                } else {
                    connectorChecked.put(position, true);
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectConFilter", connectorChecked);
                    connectorSelected.put(position, true);

                    // connector type is a single choice: deselect every other entry
                    for (int i = 0; i < connectorSelected.size(); i++) {
                        // The loop runs over connectorSelected.size() entries, which the adapter
                        // constructor sets up as positions 0 to n-1. For example, with 3
                        // connectors and a click on position 2, positions 0 and 1 become false and
                        // 2 becomes true, and the map is saved on each pass.
                        if (position == i) {
                            connectorSelected.put(position, true);
                            connectorChecked.put(position, true);
                            SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectConFilter", connectorChecked);
                        }else{
                            connectorSelected.put(i, false);
                            connectorChecked.put(i, false);
                            SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectConFilter", connectorChecked);
                        }
                    }
                }
                // The refresh re-runs ConnectorAdapter.getView, which repaints from the saved map
                // and adds or removes codes in selectedConnectorCodes.
                connectorAdapter.notifyDataSetChanged();
            }
        });

        // The equipment type group allows many choices: each click toggles one position on its
        // own.
        gv_type_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkMode = 1;
                // The toggle is decided from the saved map, not from typeChecked, and
                // Boolean.TRUE.equals treats a missing or null entry as unchecked. For example,
                // with saved {0:true, 1:false}, a click on 1 adds its code and saves {0:true,
                // 1:true}, while a click on 0 removes its code.
                if (!Boolean.TRUE.equals(SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTypeFilter").get(position))) {
                    // The contains guard keeps each code in the list only once, even after
                    // repeated clicks.
                    if (!selectedEquipmentTypeCodes.contains("" + equipmentTypeAdapter.getItemAt(position).getCode())) {
                        selectedEquipmentTypeCodes.add("" + equipmentTypeAdapter.getItemAt(position).getCode());
                    }
                    typeChecked.put(position, true);
                    // The whole typeChecked map is written, replacing the stored map under this
                    // key.
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTypeFilter", typeChecked);
                } else {
                    // remove(Object) drops the first string equal to this code; if the code is not
                    // in the list, nothing changes.
                    selectedEquipmentTypeCodes.remove("" + equipmentTypeAdapter.getItemAt(position).getCode());
                    typeChecked.put(position, false);
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTypeFilter", typeChecked);
                }
                equipmentTypeAdapter.notifyDataSetChanged();
            }
        });

        // Works like the type handler but keys the list on operation names instead of codes.
        gv_operation_hoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkMode = 1;
                if (!Boolean.TRUE.equals(SpUtils.getBooleanMap(FilterScreenActivity.this, "selectOperationFilter").get(position))) {
                    if (!selectedOperationNames.contains("" + operationAdapter.getItemAt(position).getName())) {
                        selectedOperationNames.add("" + operationAdapter.getItemAt(position).getName());
                    }
                    operationChecked.put(position, true);
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectOperationFilter", operationChecked);
                } else {
                    selectedOperationNames.remove("" + operationAdapter.getItemAt(position).getName());
                    operationChecked.put(position, false);
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectOperationFilter", operationChecked);
                }
                operationAdapter.notifyDataSetChanged();
            }
        });

        // Works like the type handler for tags, keyed on tag codes.
        gv_tag_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkMode = 1;
                if (!Boolean.TRUE.equals(SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTagFilter").get(position))) {
                    if (!selectedTagCodes.contains("" + tagAdapter.getItemAt(position).getCode())) {
                        selectedTagCodes.add("" + tagAdapter.getItemAt(position).getCode());
                    }
                    tagChecked.put(position, true);
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTagFilter", tagChecked);
                } else {
                    selectedTagCodes.remove("" + tagAdapter.getItemAt(position).getCode());
                    tagChecked.put(position, false);
                    SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTagFilter", tagChecked);
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
        // Called after the handlers are registered. The adapters stay null until a successful
        // response creates them.
        loadFilterRules();
    }

    /**
     * Shows the loading dialog and issues a GET tagged with this activity. On a "200" status, each
     * group with a non-empty list gets a new adapter, and its checked map is rebuilt from the
     * saved one. Any other status shows the server's message instead.
     */
    public void loadFilterRules() {
        loadingDialog.show();
        OkGo.get("https://api.charging.example/api/2.0/charging/getScreeningRule")
                .tag(this)
                .execute(new ActivityJsonCallback<BaseEntity<FilterRulesEntity>>(context) {

                    @Override
                    public void onSuccess(BaseEntity<FilterRulesEntity> baseEntity, Call call, Response response) {
                        // The status code is compared as the string "200", not as a number.
                        if ("200".equals(baseEntity.getStatus().getCode())) {
                            if (baseEntity.getData().getEquipmentType().size() > 0) {
                                // Saves the item count under its own key before building the grid.
                                SpUtils.putInt("typeSizef", baseEntity.getData().getEquipmentType().size());
                                // The adapter constructor clears selectedEquipmentTypeCodes, and
                                // getView adds the saved selections back as rows render.
                                equipmentTypeAdapter = new EquipmentTypeAdapter(baseEntity.getData().getEquipmentType());
                                gv_type_choice.setAdapter(equipmentTypeAdapter);

                                // Rebuilds typeChecked for positions 0 to n-1, with false for any
                                // position the saved map lacks or marks false. For example, saved
                                // {0:true, 5:true} with n = 3 gives {0:true, 1:false, 2:false},
                                // because the loop only writes positions below n.
                                for (int i = 0; i < baseEntity.getData().getEquipmentType().size(); i++) {
                                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTypeFilter") != null) {
                                        if (Boolean.TRUE.equals(SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTypeFilter").get(i))) {
                                            typeChecked.put(i, true);
                                        } else {
                                            typeChecked.put(i, false);
                                        }
                                    } else {
                                        typeChecked.put(i, false);
                                    }
                                }
                                // Saving it back gives the stored map an entry for every position
                                // in this response.
                                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTypeFilter", typeChecked);
                            }

                            // The same rebuild as for types, applied to the operation group and
                            // its key.
                            if (baseEntity.getData().getOperation().size() > 0) {
                                SpUtils.putInt("oprationSizef", baseEntity.getData().getOperation().size());
                                operationAdapter = new OperationAdapter(baseEntity.getData().getOperation());
                                gv_operation_hoice.setAdapter(operationAdapter);

                                for (int i = 0; i < baseEntity.getData().getOperation().size(); i++) {
                                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectOperationFilter") != null) {
                                        if (Boolean.TRUE.equals(SpUtils.getBooleanMap(FilterScreenActivity.this, "selectOperationFilter").get(i))) {
                                            operationChecked.put(i, true);
                                        } else {
                                            operationChecked.put(i, false);
                                        }
                                    } else {
                                        operationChecked.put(i, false);
                                    }
                                }
                                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectOperationFilter", operationChecked);

                            }

                            // The same rebuild as for types, applied to the tag group and its key.
                            if (baseEntity.getData().getTag().size() > 0) {
                                SpUtils.putInt("tagSizef", baseEntity.getData().getTag().size());
                                tagAdapter = new TagAdapter(baseEntity.getData().getTag());
                                gv_tag_choice.setAdapter(tagAdapter);

                                for (int i = 0; i < baseEntity.getData().getTag().size(); i++) {
                                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTagFilter") != null) {
                                        if (Boolean.TRUE.equals(SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTagFilter").get(i))) {
                                            tagChecked.put(i, true);
                                        } else {
                                            tagChecked.put(i, false);
                                        }
                                    } else {
                                        tagChecked.put(i, false);
                                    }
                                }
                                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTagFilter", tagChecked);

                            }

                            if (baseEntity.getData().getConnectorType().size() > 0) {
                                SpUtils.putInt("conSizef", baseEntity.getData().getConnectorType().size());
                                // The adapter must be created before the loop, because its
                                // constructor resets every connectorSelected entry to false. The
                                // loop then sets only the saved positions back to true.
                                connectorAdapter = new ConnectorAdapter(baseEntity.getData().getConnectorType());
                                gv_interface_choice.setAdapter(connectorAdapter);
                                for (int i = 0; i < baseEntity.getData().getConnectorType().size(); i++) {
                                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectConFilter") != null) {
                                        // The null check comes before the Boolean is unboxed in
                                        // the next condition, so a missing position falls through
                                        // to false.
                                        if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectConFilter").get(i) != null) {
                                            if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectConFilter").get(i)) {
                                                connectorChecked.put(i, true);
                                                connectorSelected.put(i, true);
                                            }else{
                                                connectorChecked.put(i, false);
                                            }
                                        } else {
                                            connectorChecked.put(i, false);
                                        }
                                    } else {
                                        connectorChecked.put(i, false);
                                    }
                                }

                                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectConFilter", connectorChecked);
                            }

                        } else {
                            // A non-200 status fills no grid and shows the status message.
                            showToast(baseEntity.getStatus().getMessage());
                        }
                        // The dialog is dismissed on both the 200 and the non-200 path.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // ErrorUtils turns the failure into an exception whose message is shown to
                        // the user.
                        Exception ex = ErrorUtils.handleException(e, FilterScreenActivity.this.context);
                        showToast(ex.getMessage());
                        loadingDialog.dismiss();
                    }
                });

    }

    /**
     * Cancel closes without touching the lists; Reset clears every saved selection and reloads the
     * rules; OK rebuilds the connector codes and closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.reset:
                // Clearing the static maps and saving them empty means the reload rebuilds every
                // position as false. The new ConnectorAdapter also resets connectorSelected, which
                // is why the connector grid needs no clearChoices call.
                typeChecked.clear();
                connectorChecked.clear();
                operationChecked.clear();
                tagChecked.clear();
                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTypeFilter", typeChecked);
                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectConFilter", connectorChecked);
                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectOperationFilter", operationChecked);
                SpUtils.saveBooleanMap(FilterScreenActivity.this, "selectTagFilter", tagChecked);
                gv_type_choice.clearChoices();
                gv_operation_hoice.clearChoices();
                gv_tag_choice.clearChoices();
                loadFilterRules();
                break;
            case R.id.btn_ok:
                // The type, operation and tag lists are already current from the click handlers
                // and getView, so only the connector codes are rebuilt here, in position order,
                // from connectorSelected.
                selectedConnectorCodes.clear();
                for (int i = 0; i < connectorSelected.size(); i++) {
                    if (connectorSelected.get(i)) {
                        selectedConnectorCodes.add("" + connectorAdapter.getItemAt(i).getCode());
                    }
                }
                finish();
                break;
        }
    }


    /**
     * Adapter for the equipment type grid. It renders item names and keeps
     * selectedEquipmentTypeCodes in step with the saved "selectTypeFilter" map.
     */
    private class EquipmentTypeAdapter extends BaseAdapter {

        private List<FilterRulesEntity.EquipmentTypeEntity> items;

        public EquipmentTypeAdapter(List<FilterRulesEntity.EquipmentTypeEntity> items) {
            this.items = items;
            // Starts from an empty list so that getView can refill it from the saved map.
            selectedEquipmentTypeCodes.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public FilterRulesEntity.EquipmentTypeEntity getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the item's hashCode, not its position.
            return getItemAt(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; a new one is inflated only when none is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_lv_type_choice, parent, false);
            }
            FilterRulesEntity.EquipmentTypeEntity item = getItemAt(position);
            // This field is overwritten on each call, so it only holds the last row rendered.
            typeNameView = (TextView) convertView.findViewById(R.id.tv_content);
            typeNameView.setText(item.getName());

            // First pass: style the row from the grid's own checked positions. A position the grid
            // never checked reads as false.
            if (checkMode == 1 && gv_type_choice.getCheckedItemPositions().get(position)) {
                typeNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                typeNameView.setTextColor(0xff01bef8);
            } else {
                typeNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                typeNameView.setTextColor(0xff7e7e7f);
            }

            // Second pass: the saved map overrides the first pass. A true entry styles the row
            // selected and adds its code, a false entry styles it unselected and removes the code,
            // and a missing entry only styles it unselected.
            if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTypeFilter").size() > 0) {
                if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTypeFilter") != null) {
                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTypeFilter").get(position) != null) {
                        if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTypeFilter").get(position)) {
                            typeNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                            typeNameView.setTextColor(0xff01bef8);
                            // The code is added only if its text does not already appear in the
                            // list's string form.
                            if (!selectedEquipmentTypeCodes.toString().contains("" + item.getCode())) {
                                selectedEquipmentTypeCodes.add("" + item.getCode());

                            }
                        } else {
                            typeNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                            typeNameView.setTextColor(0xff7e7e7f);
                            selectedEquipmentTypeCodes.remove("" + item.getCode());
                        }
                    } else {
                        typeNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                        typeNameView.setTextColor(0xff7e7e7f);
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Adapter for the connector grid. Each row's look comes from connectorSelected first and the
     * saved "selectConFilter" map second, and it keeps selectedConnectorCodes in step.
     */
    private class ConnectorAdapter extends BaseAdapter {

        private List<FilterRulesEntity.ConnectorTypeEntity> items;

        public ConnectorAdapter(List<FilterRulesEntity.ConnectorTypeEntity> items) {
            this.items = items;
            resetSelection();
        }

        /**
         * Puts false for each index 0 to n-1, which sets up the entries that the click handler,
         * getView and OK index by position.
         */
        public void resetSelection() {
            for (int i = 0; i < items.size(); i++) {
                connectorSelected.put(i, false);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public FilterRulesEntity.ConnectorTypeEntity getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return getItemAt(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_lv_interface_choice, parent, false);
            }
            final FilterRulesEntity.ConnectorTypeEntity item = getItemAt(position);
            connectorNameView = (TextView) convertView.findViewById(R.id.tv_content);
            connectorNameView.setText(item.getName());

            // Unboxes the entry for this position; the constructor has written false for each
            // index below the item count.
            if (connectorSelected.get(position)) {
                connectorNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                connectorNameView.setTextColor(0xff01bef8);
            } else {
                connectorNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                connectorNameView.setTextColor(0xff7e7e7f);

            }

            // The saved map overrides the look from connectorSelected and adds or removes this
            // item's code in selectedConnectorCodes.
            if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectConFilter").size() > 0) {
                if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectConFilter") != null) {
                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectConFilter").get(position) != null) {
                        if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectConFilter").get(position)) {
                            connectorNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                            connectorNameView.setTextColor(0xff01bef8);
                            if (!selectedConnectorCodes.toString().contains("" + item.getCode())) {
                                selectedConnectorCodes.add("" + item.getCode());

                            }
                        } else {
                            connectorNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                            connectorNameView.setTextColor(0xff7e7e7f);
                            selectedConnectorCodes.remove("" + item.getCode());
                        }
                    } else {
                        connectorNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                        connectorNameView.setTextColor(0xff7e7e7f);
                    }
                }
            }
            return convertView;
        }
    }


    /**
     * Adapter for the operation grid. It works like the type adapter but keeps
     * selectedOperationNames, keyed on item names, in step with "selectOperationFilter".
     */
    private class OperationAdapter extends BaseAdapter {

        private List<FilterRulesEntity.OperationEntity> items;

        public OperationAdapter(List<FilterRulesEntity.OperationEntity> items) {
            this.items = items;
            // Cleared here and refilled by getView from the saved map.
            selectedOperationNames.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public FilterRulesEntity.OperationEntity getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return getItemAt(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_lv_operation_choice, parent, false);
            }
            final FilterRulesEntity.OperationEntity item = getItemAt(position);
            operationNameView = (TextView) convertView.findViewById(R.id.tv_content);
            operationNameView.setText(item.getName());

            // Same two-pass styling as the type grid: first the grid's checked positions, then the
            // saved map overrides.
            if (checkMode == 1 && gv_operation_hoice.getCheckedItemPositions().get(position)) {
                operationNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                operationNameView.setTextColor(0xff01bef8);
            } else {
                operationNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                operationNameView.setTextColor(0xff7e7e7f);
            }

            if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectOperationFilter").size() > 0) {
                if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectOperationFilter") != null) {
                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectOperationFilter").get(position) != null) {
                        if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectOperationFilter").get(position)) {
                            operationNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                            operationNameView.setTextColor(0xff01bef8);
                            // Names are added only if their text does not already appear in the
                            // list's string form, and removed by exact match.
                            if (!selectedOperationNames.toString().contains("" + item.getName())) {
                                selectedOperationNames.add("" + item.getName());

                            }
                        } else {
                            operationNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                            operationNameView.setTextColor(0xff7e7e7f);
                            selectedOperationNames.remove("" + item.getName());
                        }
                    } else {
                        operationNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                        operationNameView.setTextColor(0xff7e7e7f);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Adapter for the tag grid. It works like the type adapter, keyed on tag codes and the
     * "selectTagFilter" map.
     */
    private class TagAdapter extends BaseAdapter {

        private List<FilterRulesEntity.TagEntity> items;

        public TagAdapter(List<FilterRulesEntity.TagEntity> items) {
            this.items = items;
            // Cleared here so that rendering rebuilds selectedTagCodes from the saved map.
            selectedTagCodes.clear();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public FilterRulesEntity.TagEntity getItemAt(int index) {
            return items.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return getItemAt(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_lv_tag_choice, parent, false);
            }
            final FilterRulesEntity.TagEntity item = getItemAt(position);
            tagNameView = (TextView) convertView.findViewById(R.id.tv_content);
            tagNameView.setText(item.getName());

            // The first pass styles the row from the grid's checked positions; the saved-map block
            // below then overrides it.
            if (checkMode == 1 && gv_tag_choice.getCheckedItemPositions().get(position)) {
                tagNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                tagNameView.setTextColor(0xff01bef8);
            } else {
                tagNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                tagNameView.setTextColor(0xff7e7e7f);
            }


            if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTagFilter").size() > 0) {
                if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTagFilter") != null) {
                    if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTagFilter").get(position) != null) {
                        if (SpUtils.getBooleanMap(FilterScreenActivity.this, "selectTagFilter").get(position)) {
                            tagNameView.setBackground(getResources().getDrawable(R.drawable.checked_no));
                            tagNameView.setTextColor(0xff01bef8);
                            // A true saved entry adds the code if its text is not already in the
                            // list's string form; a false entry removes it; a missing entry leaves
                            // the list alone.
                            if (!selectedTagCodes.toString().contains("" + item.getCode())) {
                                selectedTagCodes.add("" + item.getCode());

                            }
                        } else {
                            tagNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                            tagNameView.setTextColor(0xff7e7e7f);
                            selectedTagCodes.remove("" + item.getCode());
                        }
                    } else {
                        tagNameView.setBackground(getResources().getDrawable(R.drawable.checked));
                        tagNameView.setTextColor(0xff7e7e7f);
                    }
                }
            }
            return convertView;
        }
    }
}
