/*
 * Shows four filter grids (equipment type, connector, operation and tag) whose options come from a
 * network request and whose checked positions are stored through SpUtils boolean maps under
 * "selectType", "selectCon", "selectOperation" and "selectTag". loadFilterRules needs initView to
 * have run first, because it shows the progress dialog created there. A successful load rebuilds
 * each grid's adapter and re-syncs the in-memory checked maps from the stored ones. Clicks flip a
 * position and save again, and each getView repaints from the stored map while adding or removing
 * the item's code in the static selected lists. Connectors allow one choice at a time, the other
 * grids many; OK gathers connector codes, broadcasts "refreshs" and closes.
 */
package com.selrerio.weilan.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class ScreenActivity extends BaseStepActivity implements View.OnClickListener {

    /**
     * Grids for equipment type, connector, operation and tag options; each receives its adapter
     * only after loadFilterRules succeeds with a non-empty list for that category.
     */
    @BindView(R.id.gv_type_choice)
    ScrollGridView gv_type_choice;
    @BindView(R.id.gv_interface_choice)
    ScrollGridView gv_interface_choice;
    @BindView(R.id.gv_operation_hoice)
    ScrollGridView gv_operation_hoice;
    @BindView(R.id.gv_tag_choice)
    ScrollGridView gv_tag_choice;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.reset)
    TextView reset;
    /**
     * Built in loadFilterRules and replaced on each successful load, so they stay null until a
     * response with items for their grid arrives.
     */
    private TypeAdapter typeAdapter;
    private ConnectorAdapter connectorAdapter;
    private OperationAdapter operationAdapter;
    private TagAdapter tagAdapter;
    /**
     * Created in initView; shown when a filter-rule request starts and dismissed on both its
     * success and error paths.
     */
    private ProgressDialog progressDialog;
    /**
     * Codes of the chosen items (names for operations), kept as strings. Being static, their
     * contents remain after finish(). initView clears all four, and building a type, operation or
     * tag adapter clears that grid's list.
     */
    public static List<String> selectedTypes = new ArrayList<>();
    public static List<String> selectedConnectors = new ArrayList<>();
    public static List<String> selectedOperations = new ArrayList<>();
    public static List<String> selectedTags = new ArrayList<>();
    /**
     * Position-to-checked maps, saved through SpUtils under the matching key after each change. A
     * position absent from a map is drawn and treated as unchecked.
     */
    public static HashMap<Integer, Boolean> typeChecked = new HashMap<>();
    public static HashMap<Integer, Boolean> connectorChecked = new HashMap<>();
    public static HashMap<Integer, Boolean> operationChecked = new HashMap<>();
    public static HashMap<Integer, Boolean> tagChecked = new HashMap<>();
    /**
     * Editor for the "isSelect" preferences file, opened in initView.
     */
    private static SharedPreferences.Editor prefsEditor;

    @Override
    protected void initData() {
        // Connector grid is single-choice: tapping the chosen item clears it, tapping another item
        // selects it and clears every other position.
        gv_interface_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                gv_interface_choice.getCheckedItemPosition();
                // connectorSelected drives what getView draws; connectorChecked is the copy saved
                // under "selectCon", so both are updated together.
                if (connectorSelected.get(i)) {
                    connectorSelected.put(i, false);
                    connectorChecked.put(i, false);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectCon", connectorChecked);
                } else {
                    connectorChecked.put(i, true);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectCon", connectorChecked);

                    // only one connector type can be selected at a time
                    connectorSelected.put(i, true);
                    // Example: with three connectors and position 1 tapped, positions 0 and 2 end
                    // false and position 1 true in both maps, and the map is saved after each
                    // position. The bound is connectorSelected's size, which initChecked set to
                    // the connector count.
                    for (int j = 0; j < connectorSelected.size(); j++) {
                        if (i == j) {
                            connectorSelected.put(i, true);
                            connectorChecked.put(i, true);
                            SpUtils.saveBooleanMap(ScreenActivity.this, "selectCon", connectorChecked);
                        } else {
                            connectorSelected.put(j, false);
                            connectorChecked.put(j, false);
                            SpUtils.saveBooleanMap(ScreenActivity.this, "selectCon", connectorChecked);
                        }

                    }
                }

                // Redraw so getView repaints every cell from the updated selection.
                connectorAdapter.notifyDataSetChanged();

            }
        });
        // Multi-choice: the stored "selectType" entry for the tapped position, not typeChecked,
        // decides whether this tap checks or unchecks it.
        gv_type_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Lets getView read the grid's own checked positions before applying the stored
                // map.
                selectionEnabled = 1;
                if (!Boolean.TRUE.equals(SpUtils.getBooleanMap(ScreenActivity.this, "selectType").get(i))) {
                    // The code is stored as a string; the contains check keeps a second tap on a
                    // stored-unchecked item from adding it twice.
                    if (!selectedTypes.contains(typeAdapter.getType(i).getCode() + "")) {
                        selectedTypes.add(typeAdapter.getType(i).getCode() + "");
                    }
                    typeChecked.put(i, true);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectType", typeChecked);
                } else {
                    // Removes the first equal string; nothing happens if the code is not in the
                    // list.
                    selectedTypes.remove(typeAdapter.getType(i).getCode() + "");
                    typeChecked.put(i, false);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectType", typeChecked);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Same toggle as the type grid, but keyed "selectOperation" and recording the operation's
        // name rather than a code.
        gv_operation_hoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                selectionEnabled = 1;
                if (!Boolean.TRUE.equals(SpUtils.getBooleanMap(ScreenActivity.this, "selectOperation").get(i))) {
                    if (!selectedOperations.toString().contains(operationAdapter.getOperation2(i).getName() + "")) {
                        selectedOperations.add(operationAdapter.getOperation2(i).getName() + "");
                    }
                    operationChecked.put(i, true);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectOperation", operationChecked);
                } else {
                    selectedOperations.remove(operationAdapter.getOperation2(i).getName() + "");
                    operationChecked.put(i, false);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectOperation", operationChecked);
                }
                operationAdapter.notifyDataSetChanged();
            }
        });
        // Same toggle as the type grid, keyed "selectTag" and recording the tag's code in
        // selectedTags.
        gv_tag_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                selectionEnabled = 1;
                if (!Boolean.TRUE.equals(SpUtils.getBooleanMap(ScreenActivity.this, "selectTag").get(i))) {
                    if (!selectedTags.contains(tagAdapter.getTag2(i).getCode() + "")) {
                        selectedTags.add(tagAdapter.getTag2(i).getCode() + "");
                    }
                    tagChecked.put(i, true);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectTag", tagChecked);
                } else {
                    selectedTags.remove(tagAdapter.getTag2(i).getCode() + "");
                    tagChecked.put(i, false);
                    SpUtils.saveBooleanMap(ScreenActivity.this, "selectTag", tagChecked);
                }
                tagAdapter.notifyDataSetChanged();
            }
        });
        // Options load only after all four listeners are set; until the response arrives the grids
        // have no adapters.
        loadFilterRules();
    }

    /**
     * Fetches the four option lists and rebuilds each grid. It is called from initData and again
     * by the reset button.
     */
    public void loadFilterRules() {
        progressDialog.show();
        com.lzy.okgo.request.GetRequest request = (com.lzy.okgo.request.GetRequest) OkGo.get("https://m.charging-service.example/api/2.0/charging/getScreeningRule").tag(this);
        request.execute(new ActivityJsonCallback<BaseEntity<FilterRulesEntity>>(context) {
            @Override
            public void onSuccess(BaseEntity<FilterRulesEntity> filterRulesEntityBaseEntity, Call call, Response response) {
                // Only a body status code of "200" counts as success; any other code shows the
                // server's message and leaves every grid as it was.
                if ("200".equals(filterRulesEntityBaseEntity.getStatus().getCode())) {
                    // A category that comes back empty keeps its previous adapter and checked map.
                    if (filterRulesEntityBaseEntity.getData().getEquipmentType().size() > 0) {
                        // The option count is stored under its own key alongside the selections.
                        SpUtils.putInt("typeSize", filterRulesEntityBaseEntity.getData().getEquipmentType().size());
                        // The constructor empties selectedTypes; getView refills it from the
                        // stored map as cells are drawn.
                        typeAdapter = new TypeAdapter(filterRulesEntityBaseEntity.getData().getEquipmentType());
                        gv_type_choice.setAdapter(typeAdapter);
                        // Rebuilds typeChecked for positions 0 to size-1 from the stored map, then
                        // saves it. Example: with 2 options and stored {0:true}, positions 0 and 1
                        // become true and false. Keys already in typeChecked beyond size-1 are
                        // kept, because put never removes them.
                        for (int i = 0; i < filterRulesEntityBaseEntity.getData().getEquipmentType().size(); i++) {
                            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectType") != null) {
                                if (Boolean.TRUE.equals(SpUtils.getBooleanMap(ScreenActivity.this, "selectType").get(i))) {
                                    typeChecked.put(i, true);
                                } else {
                                    typeChecked.put(i, false);
                                }
                            } else {
                                typeChecked.put(i, false);
                            }
                        }
                        SpUtils.saveBooleanMap(ScreenActivity.this, "selectType", typeChecked);
                    }
                    // Same rebuild for operations; the constructor empties selectedOperations
                    // first.
                    if (filterRulesEntityBaseEntity.getData().getOperation().size() > 0) {
                        SpUtils.putInt("oprationSize", filterRulesEntityBaseEntity.getData().getOperation().size());
                        operationAdapter = new OperationAdapter(filterRulesEntityBaseEntity.getData().getOperation());
                        gv_operation_hoice.setAdapter(operationAdapter);
                        for (int i = 0; i < filterRulesEntityBaseEntity.getData().getOperation().size(); i++) {

                            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectOperation") != null) {
                                if (Boolean.TRUE.equals(SpUtils.getBooleanMap(ScreenActivity.this, "selectOperation").get(i))) {
                                    operationChecked.put(i, true);
                                } else {
                                    operationChecked.put(i, false);
                                }
                            } else {
                                operationChecked.put(i, false);
                            }
                        }
                        SpUtils.saveBooleanMap(ScreenActivity.this, "selectOperation", operationChecked);
                    }
                    // Same rebuild for tags; the constructor empties selectedTags first.
                    if (filterRulesEntityBaseEntity.getData().getTag().size() > 0) {
                        SpUtils.putInt("tagSize", filterRulesEntityBaseEntity.getData().getTag().size());
                        tagAdapter = new TagAdapter(filterRulesEntityBaseEntity.getData().getTag());
                        gv_tag_choice.setAdapter(tagAdapter);
                        for (int i = 0; i < filterRulesEntityBaseEntity.getData().getTag().size(); i++) {
                            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectTag") != null) {
                                if (Boolean.TRUE.equals(SpUtils.getBooleanMap(ScreenActivity.this, "selectTag").get(i))) {
                                    tagChecked.put(i, true);
                                } else {
                                    tagChecked.put(i, false);
                                }
                            } else {
                                tagChecked.put(i, false);
                            }
                        }
                        SpUtils.saveBooleanMap(ScreenActivity.this, "selectTag", tagChecked);
                    }
                    // The connector adapter's constructor fills connectorSelected from the stored
                    // map before connectorChecked is rebuilt here.
                    if (filterRulesEntityBaseEntity.getData().getConnectorType().size() > 0) {
                        SpUtils.putInt("conSize", filterRulesEntityBaseEntity.getData().getConnectorType().size());
                        connectorAdapter = new ConnectorAdapter(filterRulesEntityBaseEntity.getData().getConnectorType());
                        gv_interface_choice.setAdapter(connectorAdapter);
                        for (int i = 0; i < filterRulesEntityBaseEntity.getData().getConnectorType().size(); i++) {

                            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectCon") != null) {
                                // A stored map without an entry for this position counts as false.
                                if (SpUtils.getBooleanMap(ScreenActivity.this, "selectCon").get(i) != null) {
                                    if ((boolean) (SpUtils.getBooleanMap(ScreenActivity.this, "selectCon")).get(i)) {
                                        connectorChecked.put(i, true);
                                    } else {
                                        connectorChecked.put(i, false);
                                    }
                                } else {
                                    connectorChecked.put(i, false);
                                }
                            } else {
                                connectorChecked.put(i, false);
                            }
                        }
                        SpUtils.saveBooleanMap(ScreenActivity.this, "selectCon", connectorChecked);
                    }
                } else {
                    // Shows the server's message for a non-"200" status.
                    showToast(filterRulesEntityBaseEntity.getStatus().getMessage());
                }
                // Dismissed after either branch, so a non-"200" reply also closes the dialog.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // ErrorUtils turns the raw failure into an exception whose message is shown to the
                // user.
                Exception exception = ErrorUtils.handleException(e, ScreenActivity.this.context);
                showToast(exception.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void initView() {
        // Editor for the "isSelect" file is opened here.
        prefsEditor = getSharedPreferences("isSelect", Context.MODE_PRIVATE).edit();
        // The dialog must exist before initData triggers loadFilterRules, which shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        cancel.setOnClickListener(this);
        reset.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // Each visit starts with empty selection lists; the adapters' getView calls rebuild them
        // from the stored maps.
        selectedTypes.clear();
        selectedConnectors.clear();
        selectedOperations.clear();
        selectedTags.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.screen_activity;
    }

    @Override
    public void onClick(View view) {
        // Cancel closes without touching selections, reset clears them, and OK publishes them.
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.reset:
                // Reset sets every known position to false in all four maps and saves them, then
                // reloads. The new adapters then draw from all-false stored maps and drop every
                // code from the selected lists.
                clearChecked(typeChecked, "selectType");
                clearChecked(connectorChecked, "selectCon");
                clearChecked(operationChecked, "selectOperation");
                clearChecked(tagChecked, "selectTag");
                loadFilterRules();
                break;
            case R.id.btn_ok:
                // selectedConnectors is rebuilt from connectorSelected here, so it holds exactly
                // the codes of positions marked true there.
                selectedConnectors.clear();
                for (int i = 0; i < connectorSelected.size(); i++) {
                    if (connectorSelected.get(i)) {
                        selectedConnectors.add(connectorAdapter.getConnector(i).getCode() + "");
                    }
                }

                Intent intent = new Intent();
                // The broadcast carries no extras; receivers of the "refreshs" action must read
                // the selections from the static lists.
                intent.setAction("refreshs");
                sendBroadcast(intent);

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sets each existing entry to false in place instead of clearing, so the saved map keeps one
     * false entry per known position; a map with no entries is saved empty.
     */
    private void clearChecked(HashMap<Integer, Boolean> checked, String key) {
        for (Map.Entry<Integer, Boolean> entry : checked.entrySet()) {
            entry.setValue(false);
        }
        SpUtils.saveBooleanMap(this, key, checked);
    }

    /**
     * Reassigned on every getView call, so it only ever refers to the last connector label drawn.
     */
    private TextView connectorText;

    /**
     * Draws connector options; its selected state comes from connectorSelected, which initChecked
     * fills when the adapter is built.
     */
    private class ConnectorAdapter extends BaseAdapter {
        private List<FilterRulesEntity.ConnectorTypeEntity> connectors;

        @Override
        public Object getItem(int i) {
            return getConnector(i);
        }

        public ConnectorAdapter(List<FilterRulesEntity.ConnectorTypeEntity> connectors) {
            this.connectors = connectors;
            initChecked();
        }

        public void initChecked() {
            for (int i = 0; i < connectors.size(); i++) {
                // True only when a stored map exists and its entry for i is TRUE. Example: stored
                // {1:true} with 3 connectors gives {0:false, 1:true, 2:false}.
                connectorSelected.put(i, SpUtils.getBooleanMap(ScreenActivity.this, "selectCon") != null && Boolean.TRUE.equals(SpUtils.getBooleanMap(ScreenActivity.this, "selectCon").get(i)));
            }
        }

        @Override
        public int getCount() {
            return connectors.size();
        }

        public FilterRulesEntity.ConnectorTypeEntity getConnector(int i) {
            return connectors.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is the entity's hashCode.
            return connectors.get(i).hashCode();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A recycled cell is reused; the layout is inflated only when none is supplied.
            if (view == null) {

                view = getLayoutInflater().inflate(R.layout.item_lv_interface_choice, viewGroup, false);

            }
            final FilterRulesEntity.ConnectorTypeEntity connectorTypeEntity = connectors.get(i);
            connectorText = view.findViewById(R.id.tv_content);
            connectorText.setText(connectorTypeEntity.getName());
            // First paint comes from connectorSelected; the stored map below repaints over it when
            // it has an entry for this position.
            if (connectorSelected.get(i)) {
                connectorText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                connectorText.setTextColor(0xff01bef8);
            } else {
                connectorText.setBackground(getResources().getDrawable(R.drawable.checked));
                connectorText.setTextColor(0xff7e7e7f);
            }
            // Drawing also keeps selectedConnectors in step with the stored map: a true entry adds
            // the code if absent, and a false entry removes it.
            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectCon").size() > 0 && SpUtils.getBooleanMap(ScreenActivity.this, "selectCon") != null) {
                if (SpUtils.getBooleanMap(ScreenActivity.this, "selectCon").get(i) != null) {
                    if ((boolean) (SpUtils.getBooleanMap(ScreenActivity.this, "selectCon")).get(i)) {
                        connectorText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                        connectorText.setTextColor(0xff01bef8);
                        if (!selectedConnectors.toString().contains(connectorTypeEntity.getCode() + "")) {
                            selectedConnectors.add(connectorTypeEntity.getCode() + "");
                        }
                    } else {
                        connectorText.setBackground(getResources().getDrawable(R.drawable.checked));
                        connectorText.setTextColor(0xff7e7e7f);
                        selectedConnectors.remove(connectorTypeEntity.getCode() + "");
                    }
                } else {
                    connectorText.setBackground(getResources().getDrawable(R.drawable.checked));
                    connectorText.setTextColor(0xff7e7e7f);
                }
            }

            return view;
        }
    }

    private TextView typeText;

    /**
     * Draws equipment types; its constructor empties selectedTypes, which getView refills as cells
     * are drawn.
     */
    private class TypeAdapter extends BaseAdapter {

        private List<FilterRulesEntity.EquipmentTypeEntity> types;

        @Override
        public Object getItem(int i) {
            return getType(i);
        }

        public TypeAdapter(List<FilterRulesEntity.EquipmentTypeEntity> types) {
            this.types = types;
            selectedTypes.clear();

        }

        @Override
        public int getCount() {
            return types.size();
        }

        public FilterRulesEntity.EquipmentTypeEntity getType(int i) {
            return types.get(i);
        }

        @Override
        public long getItemId(int i) {
            return types.get(i).hashCode();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_lv_type_choice, viewGroup, false);

            }
            final FilterRulesEntity.EquipmentTypeEntity equipmentTypeEntity = types.get(i);
            typeText = view.findViewById(R.id.tv_content);
            typeText.setText(equipmentTypeEntity.getName());
            boolean isChecked = false;
            // isChecked comes from the grid's own checked positions only while selectionEnabled is
            // 1; otherwise the cell starts unselected.
            if (selectionEnabled == 1) {
                isChecked = gv_type_choice.getCheckedItemPositions().get(i);
            }
            if (isChecked) {
                typeText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                typeText.setTextColor(0xff01bef8);
            } else {
                typeText.setBackground(getResources().getDrawable(R.drawable.checked));
                typeText.setTextColor(0xff7e7e7f);
            }
            // Stored TRUE highlights the cell and adds its code if absent, stored FALSE dims it
            // and removes the code, and a missing entry only dims it.
            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectType").size() > 0 && SpUtils.getBooleanMap(ScreenActivity.this, "selectType") != null) {
                if (SpUtils.getBooleanMap(ScreenActivity.this, "selectType").get(i) != null) {
                    if ((boolean) (SpUtils.getBooleanMap(ScreenActivity.this, "selectType")).get(i)) {
                        typeText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                        typeText.setTextColor(0xff01bef8);
                        if (!selectedTypes.toString().contains(equipmentTypeEntity.getCode() + "")) {
                            selectedTypes.add(equipmentTypeEntity.getCode() + "");
                        }
                    } else {
                        typeText.setBackground(getResources().getDrawable(R.drawable.checked));
                        typeText.setTextColor(0xff7e7e7f);
                        selectedTypes.remove(equipmentTypeEntity.getCode() + "");
                    }
                } else {
                    typeText.setBackground(getResources().getDrawable(R.drawable.checked));
                    typeText.setTextColor(0xff7e7e7f);
                }

            }

            return view;

        }

    }

    private TextView operationText;

    /**
     * Same drawing rules as the type grid, but keyed "selectOperation" and recording names in
     * selectedOperations.
     */
    private class OperationAdapter extends BaseAdapter {

        private List<FilterRulesEntity.OperationEntity> operations;

        @Override
        public Object getItem(int i) {
            return getOperation2(i);
        }

        public OperationAdapter(List<FilterRulesEntity.OperationEntity> operations) {
            this.operations = operations;
            selectedOperations.clear();
        }

        @Override
        public int getCount() {
            return operations.size();
        }

        public FilterRulesEntity.OperationEntity getOperation2(int i) {
            return operations.get(i);//操作厂商
        }

        @Override
        public long getItemId(int i) {
            return operations.get(i).hashCode();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_lv_operation_choice, viewGroup, false);

            }
            final FilterRulesEntity.OperationEntity operationEntity = operations.get(i);
            operationText = view.findViewById(R.id.tv_content);
            operationText.setText(operationEntity.getName());
            boolean isChecked = false;
            if (selectionEnabled == 1) {
                isChecked = gv_operation_hoice.getCheckedItemPositions().get(i);
            }
            if (isChecked) {
                operationText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                operationText.setTextColor(0xff01bef8);
            } else {
                operationText.setBackground(getResources().getDrawable(R.drawable.checked));
                operationText.setTextColor(0xff7e7e7f);
            }
            // Stored entries override the grid's checked state here, and they add or remove the
            // operation's name in selectedOperations.
            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectOperation").size() > 0 && SpUtils.getBooleanMap(ScreenActivity.this, "selectOperation") != null) {
                if (SpUtils.getBooleanMap(ScreenActivity.this, "selectOperation").get(i) != null) {
                    if ((boolean) (SpUtils.getBooleanMap(ScreenActivity.this, "selectOperation")).get(i)) {
                        operationText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                        operationText.setTextColor(0xff01bef8);
                        if (!selectedOperations.toString().contains(operationEntity.getName() + "")) {
                            selectedOperations.add(operationEntity.getName() + "");
                        }

                    } else {
                        operationText.setBackground(getResources().getDrawable(R.drawable.checked));
                        operationText.setTextColor(0xff7e7e7f);
                        selectedOperations.remove(operationEntity.getName() + "");
                    }
                } else {
                    operationText.setBackground(getResources().getDrawable(R.drawable.checked));
                    operationText.setTextColor(0xff7e7e7f);
                }
            }

            return view;
        }
    }

    private TextView tagText;

    /**
     * Same drawing rules as the type grid, keyed "selectTag" with codes recorded in selectedTags.
     */
    private class TagAdapter extends BaseAdapter {

        private List<FilterRulesEntity.TagEntity> tags;

        @Override
        public Object getItem(int i) {
            return getTag2(i);
        }

        public TagAdapter(List<FilterRulesEntity.TagEntity> tags) {
            this.tags = tags;
            selectedTags.clear();
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        public FilterRulesEntity.TagEntity getTag2(int i) {
            return tags.get(i);
        }


        @Override
        public long getItemId(int i) {
            return tags.get(i).hashCode();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_lv_tag_choice, viewGroup, false);

            }
            final FilterRulesEntity.TagEntity tagEntity = tags.get(i);
            tagText = view.findViewById(R.id.tv_content);
            tagText.setText(tagEntity.getName());
            boolean isChecked = false;
            if (selectionEnabled == 1) {
                isChecked = gv_tag_choice.getCheckedItemPositions().get(i);
            }
            if (isChecked) {
                tagText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                tagText.setTextColor(0xff01bef8);
            } else {
                tagText.setBackground(getResources().getDrawable(R.drawable.checked));
                tagText.setTextColor(0xff7e7e7f);
            }
            // Stored entries override the grid's checked state here, and they add or remove the
            // tag's code in selectedTags.
            if (SpUtils.getBooleanMap(ScreenActivity.this, "selectTag").size() > 0 && SpUtils.getBooleanMap(ScreenActivity.this, "selectTag") != null) {
                if (SpUtils.getBooleanMap(ScreenActivity.this, "selectTag").get(i) != null) {
                    if ((boolean) (SpUtils.getBooleanMap(ScreenActivity.this, "selectTag")).get(i)) {
                        tagText.setBackground(getResources().getDrawable(R.drawable.checked_no));
                        tagText.setTextColor(0xff01bef8);
                        if (!selectedTags.toString().contains(tagEntity.getCode() + "")) {
                            selectedTags.add(tagEntity.getCode() + "");
                        }

                    } else {
                        tagText.setBackground(getResources().getDrawable(R.drawable.checked));
                        tagText.setTextColor(0xff7e7e7f);
                        selectedTags.remove(tagEntity.getCode() + "");
                    }
                } else {
                    tagText.setBackground(getResources().getDrawable(R.drawable.checked));
                    tagText.setTextColor(0xff7e7e7f);
                }
            }
            return view;
        }

    }

    /**
     * Starts at 1 and is set to 1 by every type, operation and tag click; the multi-choice getView
     * methods read grid checked positions only while it equals 1.
     */
    private int selectionEnabled = 1;
    /**
     * In-memory connector selection by position. initChecked fills it, connector clicks change it,
     * and getView and the OK button read it.
     */
    private Map<Integer, Boolean> connectorSelected = new HashMap<>();
}
