/*
 * Supplies pairs of a color resource and a tag background drawable, either picked at random or the
 * fixed first entry. The pairs live in one list shared by all instances, which an instance's
 * constructor fills. Any instance method therefore sees a non-empty list.
 */
package com.melnodex.melnodex.utils

import com.melnodex.melnodex.R

class TagColorUtil {

    init {
        initColors()
    }

    private fun initColors() {
        colorPairList.add(ColorPair(R.color.color_white, R.drawable.shape_tag_gray))
        colorPairList.add(ColorPair(R.color.color_azure, R.drawable.shape_tag_azure))
        colorPairList.add(ColorPair(R.color.color_sea_blue, R.drawable.shape_tag_sea_blue))
        colorPairList.add(ColorPair(R.color.colorAccent, R.drawable.shape_tag_accent))
        colorPairList.add(ColorPair(R.color.color_orange, R.drawable.shape_tag_orange))
        colorPairList.add(ColorPair(R.color.color_gold, R.drawable.shape_tag_gold))
        colorPairList.add(ColorPair(R.color.color_hibiscus, R.drawable.shape_tag_hibiscus))
        colorPairList.add(ColorPair(R.color.color_olive, R.drawable.shape_tag_olive))
        colorPairList.add(ColorPair(R.color.color_forest_green, R.drawable.shape_tag_forest_green))
        colorPairList.add(ColorPair(R.color.color_purple, R.drawable.shape_tag_purple))
        colorPairList.add(ColorPair(R.color.color_peach, R.drawable.shape_tag_peach))
        colorPairList.add(ColorPair(R.color.color_bright_yellow, R.drawable.shape_tag_yellow))
    }

    companion object {
        val colorPairList = ArrayList<ColorPair>()
    }

    /**
     * Shuffles the indices 0 until size and takes the last one, giving a random index; with 12
     * pairs it is one of 0 to 11.
     */
    fun getRandomColorPair(): ColorPair {
        val size = colorPairList.size
        return colorPairList[(0 until size).shuffled().last()]
    }

    /** 获取灰色ui */
    fun getColorPairGray(): ColorPair {
        // Relies on the white and gray pair being the first one added in initColors.
        return colorPairList[0]
    }

    data class ColorPair(val color: Int, val bgColor: Int)

    enum class ColorType {
        /** 随机显示1种颜色 */
        RANDOM,
        /** 显示灰色 */
        GRAY,
        /** 不显示颜色 */
        TRANSPARENT
    }
}
