/*
 * Shows one greeting photo in a list cell. It first sizes a card to half the screen width minus a
 * fixed margin and fills it with a cover placeholder. It then loads a thumbnail on a background
 * thread and resizes the card to the thumbnail's own proportions. It also sets a share-count label
 * and chooses which of three action buttons and two spacer views to show, from codes held in a
 * static field of MorningGreetListFragment. Every bound view is optional, so each step checks its
 * views for null first. The pending thumbnail load is kept in one field and disposed on the next
 * bind, so only the latest photo can resize the card.
 */
package com.seldeno.picent.mvp.ui.holder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseObserver;
import com.seldeno.picent.app.utils.EventTracker;
import com.seldeno.picent.app.utils.DebugLog;
import com.seldeno.picent.app.utils.ImageLoadUtils;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.model.entity.MorningGreetingEntity;
import com.seldeno.picent.mvp.ui.fragment.MorningGreetListFragment;
import com.bumptech.glide.Glide;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MorningGreetListHolder extends BaseRvHolder {
    @Nullable
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @Nullable
    @BindView(R.id.cardView)
    CardView cardView;
    @Nullable
    @BindView(R.id.tv_share_count)
    TextView mShareCount;
    @Nullable
    @BindView(R.id.tv_share_friends)
    public TextView tv_share_friends;
    @Nullable
    @BindView(R.id.tv_share_moment)
    public TextView tv_share_moment;
    @Nullable
    @BindView(R.id.tv_download)
    public TextView tv_download;
    @Nullable
    @BindView(R.id.space_1)
    View space_1;
    @Nullable
    @BindView(R.id.space_2)
    View space_2;

    /**
     * Subscription of the thumbnail load for the photo currently bound; it is set through
     * doOnSubscribe and disposed when showPhoto runs again on a recycled holder.
     */
    private Disposable mThumbDisposable;

    public MorningGreetListHolder(View itemView) {
        super(itemView);
    }

    @SuppressLint("SetTextI18n")
    public void showPhoto(final MorningGreetingEntity.GreetingPhotoListBean greetingPhoto) {
        // Cancelling first stops a slow load for the previous photo from resizing this card, or
        // loading its image, after the new photo is bound.
        if (mThumbDisposable != null) {
            mThumbDisposable.dispose();
            mThumbDisposable = null;
        }
        if (mIvImage != null & cardView != null) {
            // A ratio without exactly one colon returns here, which also skips the thumbnail load,
            // the share count and the button setup below. Float.parseFloat throws
            // NumberFormatException if either part is not a number.
            String[] split = greetingPhoto.getSizeRatio().split(":");
            if (split.length != 2) {
                return;
            }
            // The ratio is the second part over the first, so "3:4" gives about 1.33.
            float heightRatio = Float.parseFloat(split[1]) / Float.parseFloat(split[0]);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // cardView宽高
            float width = (DisplayUtil.getScreenWidth(context) - 192);
            width /= 2;
            int height = (int) (width * heightRatio);
            layoutParams.width = (int) width;
            layoutParams.height = height;
            cardView.setLayoutParams(layoutParams);
            // CENTER_INSIDE keeps the cover drawable within the card without enlarging it until
            // the real thumbnail arrives.
            mIvImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            Glide.with(context)
                    .load(R.drawable.ic_morning_greet_cover)
                    .placeholder(R.drawable.ic_morning_greet_cover)
                    .into(mIvImage);
        }

        // Decodes the thumbnail off the main thread only to learn its real width and height.
        // Results arrive on the main thread, and the stream is bound to the activity lifecycle,
        // which requires context to implement ActivityLifecycleable or the cast throws
        // ClassCastException.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            // 加载缩略图，为了获取图片宽高
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                if (emitter != null && !emitter.isDisposed()) {
                    Bitmap bitmap = ImageLoadUtils.getBitmap(context, greetingPhoto.getThumbImage());
                    if (bitmap != null) {
                        emitter.onNext(bitmap);
                    } else {
                        DebugLog.logWarning("问候祝福测试", "bitmap为null");
                    }
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(((ActivityLifecycleable) context)))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        mThumbDisposable = disposable;
                    }
                })
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (mIvImage != null && cardView != null && bitmap != null) {
                            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                            float width = (DisplayUtil.getScreenWidth(context) - 192);
                            width /= 2;
                            layoutParams.width = (int) width; // 缩略图宽相同
                            // The scale factor maps the thumbnail width onto the card width: a 200
                            // x 300 thumbnail on a 444-wide card gives 2.22 and a height of (int)
                            // (300 * 2.22) = 666.
                            float per = 0 + width / bitmap.getWidth();
                            int height = (int) (bitmap.getHeight() * per);
                            layoutParams.height = height;
                            cardView.setLayoutParams(layoutParams);
                            mIvImage.setScaleType(ImageView.ScaleType.FIT_CENTER);

                            // The decoded bitmap serves as the placeholder, so the thumbnail shows
                            // at once while Glide loads the same address into the view.
                            Glide.with(context).load(greetingPhoto.getThumbImage())
                                    .placeholder(new BitmapDrawable(context.getResources(), bitmap))
                                    .into(mIvImage);
                            // Logged only after a thumbnail is actually shown, with the photo id
                            // and the holder's adapter position.
                            EventTracker.onEvent(context, "greeting_list_pic_show",
                                    "greeting_pic_name", greetingPhoto.getId(),
                                    "greeting_pic_position", getAdapterPosition());
                        }
                    }
                });

        if (MorningGreetListHolder.this.mShareCount != null) {
            mShareCount.setText(greetingPhoto.getFormattedDownloadCount() + "人分享了祝福");
        }
        // The button layout needs all three buttons; if any is missing, the spacers are left
        // untouched.
        if (tv_share_friends == null || tv_share_moment == null || tv_download == null) {
            return;
        }
        // Without exactly two display codes, the default shows both share buttons with space_1
        // between them and no download button.
        if (MorningGreetListFragment.displayFunctions == null || MorningGreetListFragment.displayFunctions.length != 2) {
            ViewKt.setVisible(tv_share_friends);
            ViewKt.setVisible(tv_share_moment);
            ViewKt.makeGone(tv_download);
            ViewKt.makeGone(space_2);
            ViewKt.setVisible(space_1);
        } else {
            // All three are hidden first so that only the codes present turn buttons back on: "0"
            // shows tv_share_friends, "1" tv_share_moment and "2" tv_download. Other codes are
            // ignored.
            ViewKt.makeGone(tv_share_friends);
            ViewKt.makeGone(tv_share_moment);
            ViewKt.makeGone(tv_download);
            for (String s : MorningGreetListFragment.displayFunctions) {
                if (s.equalsIgnoreCase("0")) {
                    ViewKt.setVisible(tv_share_friends);
                }
                if (s.equalsIgnoreCase("1")) {
                    ViewKt.setVisible(tv_share_moment);
                }
                if (s.equalsIgnoreCase("2")) {
                    ViewKt.setVisible(tv_download);
                }
            }
            // The spacer depends on which pair ended up visible: space_1 for friends with either
            // other button, space_2 for download with moment. If both codes name the same button,
            // no branch matches and the spacers keep their visibility from the previous bind.
            if ((tv_share_friends.getVisibility() == View.VISIBLE) && (tv_share_moment.getVisibility() == View.VISIBLE)) {
                ViewKt.makeGone(space_2);
                ViewKt.setVisible(space_1);
            } else if ((tv_share_friends.getVisibility() == View.VISIBLE) && (tv_download.getVisibility() == View.VISIBLE)) {
                ViewKt.makeGone(space_2);
                ViewKt.setVisible(space_1);
            } else if ((tv_download.getVisibility() == View.VISIBLE) && (tv_share_moment.getVisibility() == View.VISIBLE)) {
                ViewKt.makeGone(space_1);
                ViewKt.setVisible(space_2);
            }
        }
    }

}
