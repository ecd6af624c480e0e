/*
 * Reuses the pile application form, reporting apply type 2 instead of 1.
 */
package com.selrerio.weilan.activity.navigation.find;

/**
 * 共享电桩：和建桩申请同一张表单，类型为 2
 */
public class EditElectricPileInfo2Activity extends EditElectricPileInfoActivity {

    @Override
    protected int getApplyType() {
        return 2;
    }
}
