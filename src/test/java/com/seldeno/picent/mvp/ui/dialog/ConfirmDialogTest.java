package com.seldeno.picent.mvp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.seldeno.picent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The photo detail page asks before it deletes a photo (PhotoDetailActivity2.deleteCurrentPhoto). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ConfirmDialogTest {

    /** The phone is turned while the question shows: the page is built again, and the question, whose answer
     * would go nowhere now, is closed instead of crashing the page. */
    @Test
    public void turningThePhoneWhileTheQuestionShowsClosesIt() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        ConfirmDialog dialog = new ConfirmDialog("确定删除这1张照片吗?");
        dialog.setOkListener(v -> { });
        dialog.showDialog(page.get());
        shadowOf(Looper.getMainLooper()).idle();
        TextView question = dialog.getDialog().findViewById(R.id.tv_dialog_item_content);
        assertEquals("确定删除这1张照片吗?", question.getText().toString());

        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            assertFalse("a question with no answer handler is left on the page", f instanceof ConfirmDialog);
        }
    }
}
