package com.selrerio.weilan.callback;

/**
 * 滑块解析器
 */
public interface RangeResolver {

    /**
     * 根据起始位置和终点位置来计算要展示的文字
     *
     * @param leftPosition  左侧的位置
     * @param rightPosition 右侧的位置
     * @return 要返回的文字
     */
    String formatRange(int leftPosition, int rightPosition);

    /**
     * 根据起始位置和终点位置来计算要展示的数值
     *
     * @param leftPosition  左侧的位置
     * @param rightPosition 右侧的位置
     * @return 要返回的数值
     */
    int computeValue(int leftPosition, int rightPosition);

}
