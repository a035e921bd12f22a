// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven
// compiler plugin: these are the view properties the plugin would generate for the ids of
// res/layout/fragment_clear_month_similar.xml that the Kotlin sources read, each a findViewById on the view (the layout holds each of them).
package kotlinx.android.synthetic.main.fragment_clear_month_similar.view

import com.seldeno.picent.R

/**
 * Each getter here ends in !!, so reading a property whose id is missing from the view's tree
 * throws NullPointerException right away. The plugin's own properties have platform types, so they
 * give null in that case.
 */
val android.view.View.tv_title3_title: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_title3_title)!!

val android.view.View.tv_title3_title2: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_title3_title2)!!

val android.view.View.tv_title3_title_loading: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_title3_title_loading)!!

val android.view.View.btn_title3_left1: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.btn_title3_left1)!!

val android.view.View.iv_title3_left1: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iv_title3_left1)!!

val android.view.View.iv_title3_right: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iv_title3_right)!!

val android.view.View.tv_title3_right: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_title3_right)!!

val android.view.View.fl_clear_photo_month_similar_container: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.fl_clear_photo_month_similar_container)!!

val android.view.View.pb_clear_photo_month_similar_progress: android.widget.ProgressBar
    get() = findViewById<android.widget.ProgressBar>(R.id.pb_clear_photo_month_similar_progress)!!

val android.view.View.cb_clear_photo_similar_choose: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.cb_clear_photo_similar_choose)!!

val android.view.View.ly_similar_tip: android.widget.LinearLayout
    get() = findViewById<android.widget.LinearLayout>(R.id.ly_similar_tip)!!

val android.view.View.btn_similar_tip_close: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.btn_similar_tip_close)!!

val android.view.View.btn_clear_photo_similar: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.btn_clear_photo_similar)!!

val android.view.View.group_similar_content: androidx.constraintlayout.widget.Group
    get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.group_similar_content)!!

val android.view.View.ly_state_similar: com.seldeno.picent.mvp.ui.widget.StateView2
    get() = findViewById<com.seldeno.picent.mvp.ui.widget.StateView2>(R.id.ly_state_similar)!!

val android.view.View.ly_state_photo_list: com.seldeno.picent.mvp.ui.widget.StateView2
    get() = findViewById<com.seldeno.picent.mvp.ui.widget.StateView2>(R.id.ly_state_photo_list)!!
