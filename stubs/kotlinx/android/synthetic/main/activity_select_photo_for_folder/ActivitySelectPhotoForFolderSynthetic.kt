// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven
// compiler plugin: these are the view properties the plugin would generate for the ids of
// res/layout/activity_select_photo_for_folder.xml that the Kotlin sources read, each a findViewById on the activity (the layout holds each of them).
package kotlinx.android.synthetic.main.activity_select_photo_for_folder

import com.seldeno.picent.R

val android.app.Activity.view_photos_title: android.widget.RelativeLayout
    get() = findViewById<android.widget.RelativeLayout>(R.id.view_photos_title)!!

val android.app.Activity.vg_ad_container: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.vg_ad_container)!!

val android.app.Activity.tv_title3_subtitle: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_title3_subtitle)!!

val android.app.Activity.tv_title3_right: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_title3_right)!!

val android.app.Activity.tv_title3_title: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.tv_title3_title)!!

val android.app.Activity.btn_title3_left1: android.widget.FrameLayout
    get() = findViewById<android.widget.FrameLayout>(R.id.btn_title3_left1)!!

val android.app.Activity.iv_title3_left1: android.widget.ImageView
    get() = findViewById<android.widget.ImageView>(R.id.iv_title3_left1)!!
