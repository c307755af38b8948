package com.app.englishtoarabicdictionary.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** A layout as tall as it is wide. */
class CustomSquareLayout(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
