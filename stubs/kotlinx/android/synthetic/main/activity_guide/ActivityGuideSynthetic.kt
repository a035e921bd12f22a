// Stands in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which has no Maven
// compiler plugin: these are the view properties the plugin would generate for the ids of
// res/layout/activity_guide.xml that the Kotlin sources read, each a findViewById on the activity (the layout holds each of them).
package kotlinx.android.synthetic.main.activity_guide

import com.seldeno.picent.R

val android.app.Activity.vp_guide: com.tmall.ultraviewpager.UltraViewPager
    get() = findViewById<com.tmall.ultraviewpager.UltraViewPager>(R.id.vp_guide)!!
