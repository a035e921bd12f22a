/*
 * Dialog that plays one video from a URL passed in its arguments, showing a cover image until the
 * first frame renders. initViews reads the URL and cover keys and calls loadMedia, which loads the
 * cover with Glide, configures the TextureVideoView, installs a callback that toggles the cover,
 * play button and progress bar, and starts playback. Lifecycle callbacks pause in onPause, resume
 * in onResume and stop in onDestroy. Tapping the play button resumes and tapping the video pauses.
 * showInActivity and dismiss turn KeepOpenAdDialog's keep-open flag on and off.
 */
package com.seldeno.picent.mvp.ui.dialogfragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldeno.picent.R;
import com.seldeno.picent.app.base.BaseAlbumDialogFragment;
import com.seldeno.picent.app.view.ViewKt;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.ScaleType;
import com.seldeno.picent.mvp.ui.widget.texturevideoview.TextureVideoView;
import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 视频播放
 */
public class VideoPlayerDialog extends BaseAlbumDialogFragment {
	/**
	 * Argument keys read by initViews; callers put the video URL and cover URL under these keys.
	 */
	public static String urlKey = "BUNDLE_KEY_FOR_URL";
	public static String coverKey = "BUNDLE_KEY_FOR_COVER";
	@BindView(R.id.iv_cover)
	ImageView mIvCover;
	@BindView(R.id.btn_play)
	ImageView btnPlay;
	@BindView(R.id.progress_bar)
	ProgressBar progressBar;
	@BindView(R.id.texture_video)
	TextureVideoView textureVideo;

	String  url = "";
	String cover = "";

	private FragmentActivity activity;

	private void loadMedia(String url,String coverUrl) {
		// The views are null before binding and after unbinding; loading is then skipped entirely,
		// including playback.
		if (textureVideo == null || mIvCover == null) {
			return;
		}
		// activity is set only by showInActivity, so the fragment itself scopes the load.
		Glide.with(this).load(coverUrl)
				.placeholder(R.mipmap.img_photo_default).error(R.mipmap.img_photo_default)
				.centerCrop()
				.into(mIvCover);

		textureVideo.setShouldRequestAudioFocus(false);
		textureVideo.setScaleType(ScaleType.FIT_CENTER);
		textureVideo.setVideoPath(url);
		textureVideo.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (textureVideo != null) {
				}
			}

			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width,
			                               int height) {
			}

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}

			@Override
			public void onCompletion(MediaPlayer mp) {
				// When playback completes, the play button comes back; the cover is not shown
				// again here.
				ViewKt.setVisible(btnPlay);
			}

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Any exception from stopping is printed and swallowed, so the callback still
				// returns false.
				try {
					if (textureVideo != null) {
						if (textureVideo.isPlaying()) {
							textureVideo.stop();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return false;
			}

			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				// On the first rendered frame, the cover, play button and progress bar are all
				// hidden, leaving only the video.
				if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					ViewKt.makeGone(mIvCover);
					ViewKt.makeGone(btnPlay);
					ViewKt.makeGone(progressBar);
				}

				if (what == 805) {
					ViewKt.setVisible(mIvCover);
					ViewKt.setVisible(btnPlay);
				}
				return false;
			}
		});
		// Playback starts as soon as loading is set up, and play shows the progress bar until
		// rendering starts.
		play();
	}

	/**
	 * Acts only when the video is not playing, so repeated taps do not call resume twice. The
	 * progress bar it shows stays until onInfo hides it.
	 */
	public void resume(){
		try {
			if (textureVideo != null) {
				if (!textureVideo.isPlaying()) {
					textureVideo.resume();
					ViewKt.setVisible(progressBar);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isCancelableByUser() {
		return true;
	}

	@Override
	protected boolean isCanceledOnTouchOutside() {
		return true;
	}

	@Override
	protected void initViews(View view) {
		Bundle arguments = this.getArguments();
		// Without arguments there is no URL to play, so the dialog closes at once. A missing key
		// falls back to an empty string instead.
		if(arguments==null){
			dismiss();
		}else{
			url = arguments.getString(urlKey,"");
			cover = arguments.getString(coverKey,"");
			loadMedia(url,cover);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_video_player;
	}

	@Override
	@NotNull
	public  void showInActivity(@Nullable FragmentActivity activity){
		this.activity = activity;
		super.showInActivity(activity);
		// The keep-open flag is set after the base show; dismiss clears it again.
		KeepOpenAdDialog.setKeepOpen(true);

	}

	@Override
	public  void dismiss(){
		super.dismiss();
		// Pairs with showInActivity, which set the flag to true.
		KeepOpenAdDialog.setKeepOpen(false);

	}
	/**
	 * Pauses only a playing video and shows the play button so the user can resume. Player
	 * exceptions are printed and swallowed.
	 */
	public  void pause(){
		try {
			if (textureVideo != null) {
				if (textureVideo.isPlaying()) {
					textureVideo.pause();
					ViewKt.setVisible(btnPlay);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the player when the fragment is destroyed. The null check covers views that were
		// never bound or were already unbound.
		if (textureVideo != null) {
			textureVideo.stop();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses whenever the fragment leaves the foreground.
		pause();

	}

	@Override
	public void onResume() {
		super.onResume();

		// getUserVisibleHint gates the resume. When it is true, the cover is shown again and stays
		// until onInfo hides it at the next rendering start.
		if (getUserVisibleHint()) {
			ViewKt.setVisible(mIvCover);
			resume();
		}
	}

	/**
	 * Wired by VideoPlayerDialog_ViewBinding: the play button resumes, and tapping the video
	 * surface pauses.
	 */
	@OnClick({ R.id.btn_play, R.id.texture_video})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_play:
				resume();
				break;
			case R.id.texture_video:
				pause();
				break;
			default:
				break;
		}
	}


	/**
	 * Calls start only when the video is not playing, the same guard that resume uses.
	 */
	public  void  play(){
		try {
			if (textureVideo != null) {
				if (!textureVideo.isPlaying()) {
					textureVideo.start();
					ViewKt.setVisible(progressBar);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
