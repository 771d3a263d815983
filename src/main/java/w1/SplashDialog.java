/*
 * Runs a game loading dialog. A main-thread Handler cycles tip texts with the current percent once
 * a second. Reaching 100% schedules the close so the dialog stays up at least mLeastShowTime
 * seconds after showSplash(). A background thread started in onCreate sets healthTipsOver after
 * the same span. Both that thread and the close path call onHealthTipsOver(), which starts the
 * spinner and SDK login on the UI thread only when both flags are set. Separately, a recurring
 * check reveals a reboot button and a no-network toast while the dialog is showing, and Picasso
 * loads a login image with a fallback URL.
 */
package w1;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.oblelio.fusionsdk.resource.utils.CustomResourceMgmt;
import com.oblelio.fusionsdk.util.JyLog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import view.StrokeTextView;

/**
 * Loading dialog that rotates tips with a percentage and closes no sooner than mLeastShowTime
 * seconds after showSplash(); login starts only once both the health-tip timer and the dismissal
 * have finished.
 */
public class SplashDialog extends Dialog
{
	public ImageView mImageView;
	private ImageView mLoadingImage;
	private StrokeTextView mTipsView;
	private View mLayout;

	private Activity mContext;

	private Button mBtnReboot;

	/**
	 * Wall-clock milliseconds recorded by showSplash(); dismissSplash measures elapsed time from
	 * this value.
	 */
	private long mStartTime;

	/**
	 * In seconds. The health-tip thread and dismissSplash both multiply it by 1000, so 3 means
	 * 3000 ms.
	 */
	private long mLeastShowTime = 3;

	private String[] mTips = new String[] {};
	/**
	 * Index of the next tip to show; it wraps to 0 once it reaches the array length.
	 */
	private int mIndex = 0;
	private int mPercent = 0;

	private int mFontColor;

	private Boolean healthTipsOver = false;
	
	public boolean canSdkLogin = false;

	public SplashDialog(Activity context, int theme)
	{
		super(context, theme);

		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		new Thread(new Runnable() // 健康提示线程，固定时间大于间隔
		{
			@Override
			public void run()
			{
				try {
					// If the thread is interrupted, healthTipsOver stays false and the close path
					// can never start login.
					Thread.sleep(mLeastShowTime * 1000);
					healthTipsOver = true;
					onHealthTipsOver();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

		// A missing loading or btnReboot tag in this layout yields null, and the setVisibility
		// calls below then throw.
		View view = CustomResourceMgmt.getInstance(getContext()).getLayout("splash_dialog");
		setContentView(view);

		mImageView = view.findViewWithTag("logoView");
		mLoadingImage = view.findViewWithTag("loading");
		mLoadingImage.setVisibility(View.GONE);
		mTipsView = (StrokeTextView) view.findViewWithTag("tipsView");
		mLayout = view.findViewWithTag("layout");
		mBtnReboot = view.findViewWithTag("btnReboot");
		mBtnReboot.setVisibility(View.GONE);

		mBtnReboot.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				GameUtils.rebootApp();
			}
		});

		delayShowBtnReboot();
	}

	/**
	 * 10秒钟后显示重启按钮
	 */
	private void delayShowBtnReboot() {
		// Re-arms itself each time it fires while the dialog is showing, so the button and the
		// network toast recur at this interval. Once the dialog is hidden the chain stops.
		GameUtils.delayCallback(mContext, 10000, new GameUtils.JySimpleCallback() {
			@Override
			public void onCallback() {
				if (isShowing()) {
					//重启游戏按钮
					mBtnReboot.setVisibility(View.VISIBLE);

					//网络提示
					if (!GameUtils.isNetworkAvailable(mContext)) {
						Toast.makeText(mContext, "未检测到网络,请检查网络后重启游戏", Toast.LENGTH_LONG).show();
					}

					delayShowBtnReboot();
				}
			}
		});
	}

	Handler mSplashHandler = new Handler(Looper.getMainLooper())
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			int what = msg.what;
			switch (what)
			{
				case 0:
				{
					int tipsCount = mTips.length;
					// Removing pending ticks first keeps a single one-second loop even if what 0
					// is sent while another is already queued.
					mSplashHandler.removeMessages(0);

					if (tipsCount > 0)
					{
						// For example, with three tips the text cycles 0, 1, 2, 0. This reset also
						// covers setTips replacing the array with a shorter one.
						if (mIndex >= tipsCount)
						{
							mIndex = 0;
						}

						mTipsView.setText("加载资源," + mTips[mIndex] + "(" + mPercent + "%)");
						mIndex++;
					}

					// The loop keeps rescheduling even when there are no tips, so text appears
					// within a second of setTips supplying some.
					mSplashHandler.sendEmptyMessageDelayed(0, 1000); //提示刷新间隔
					break;
				}
				case 1:
				{
					mSplashHandler.removeMessages(0);
					mSplashHandler.removeMessages(1);
					dismiss();
					// If the health-tip thread has not finished yet, the check in
					// onHealthTipsOver() fails here, and that thread starts login when it ends.
					canSdkLogin = true;
					onHealthTipsOver();
					break;
				}
			}
		}
	};

	private void onHealthTipsOver()
	{
		// Posted to the UI thread because the health-tip thread also calls this. Whichever path
		// sets its flag second passes the check and starts login.
		mContext.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (healthTipsOver && canSdkLogin)
				{
					rotationLoadingImage();
					FunsionSdkUtils.autoSdkLoginAfterSdkInit();
				}
			}
		});
	}

	private void rotationLoadingImage()
	{
		mLoadingImage.setVisibility(View.VISIBLE);
		mLoadingImage.setScaleX(0.5f);
		mLoadingImage.setScaleY(0.5f);

		// Pivots on the view's centre, with 2000 ms per turn and a linear interpolator for
		// constant speed, repeated without end.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(2000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		mLoadingImage.startAnimation(rotateAnimation);
	}

	public void setBackgroundColor(int backgroundColor)
	{
		mLayout.setBackgroundColor(backgroundColor);
	}

	public void setFontColor(int fontColor)
	{
		mTipsView.setTextColor(fontColor);
	}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// The back key is consumed so the user cannot close the loading dialog.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	public void setPercent(int percent)
	{
		mPercent = percent;
		// Clamped to 0..100; for example, setPercent(120) stores 100 and also triggers
		// dismissSplash().
		if (mPercent > 100) mPercent = 100;
		if (mPercent < 0) mPercent = 0;
		int tipsCount = mTips.length;
		if (tipsCount > 0)
		{
			// Refreshes the percent with the current tip without advancing mIndex, so the rotation
			// order is not disturbed.
			if (mIndex >= tipsCount) mIndex = 0;
			mTipsView.setText("加载资源," + mTips[mIndex] + "(" + mPercent + "%)");

		}

		if (mPercent == 100)
		{
			dismissSplash();
		}
	}

	public int getPercent()
	{
		return mPercent;
	}

	public void dismissSplash()
	{
		long currTime = System.currentTimeMillis();
		long time = currTime - mStartTime; // 加载耗时
		// Example: 100% reached 1200 ms after showSplash gives 1200 < 3000, so message 1 is
		// delayed by 1800 ms. If showSplash was never called, mStartTime is 0 and the close is
		// immediate.
		if (time >= mLeastShowTime * 1000) // 不需要再做延时
		{
			mSplashHandler.sendEmptyMessage(1);
		}
		else
		{
			mSplashHandler.sendEmptyMessageDelayed(1, mLeastShowTime * 1000 - time);
		}
	}

	public void showSplash()
	{
		// On the first call show() runs onCreate, so the views exist before the first tip tick is
		// handled.
		show();
		mStartTime = System.currentTimeMillis();
		mSplashHandler.sendEmptyMessage(0);
	}

	public void showLoginImage(String url, final String defaultLoginImgUrl)
	{
		// Kept hidden until a bitmap arrives, and enlarged to 1.2 times.
		mImageView.setVisibility(View.GONE);
		mImageView.setScaleX(1.2f);
		mImageView.setScaleY(1.2f);

		Picasso.get().load(url).into(new Target()
		{
			@Override
			public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from)
			{
				// A bitmap that arrives after the dialog is dismissed is not applied.
				if (isShowing()) {
					mImageView.setImageBitmap(bitmap);
					mImageView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onBitmapFailed(Exception e, Drawable errorDrawable)
			{
				// An empty fallback URL means no retry; a null one throws here.
				if (!defaultLoginImgUrl.equals("")) {
					showDefaultLoginImage(defaultLoginImgUrl);
				}
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable)
			{

			}
		});
	}

	public void showDefaultLoginImage(String defaultLoginImgUrl) {
		Picasso.get().load(defaultLoginImgUrl).into(new Target()
		{
			@Override
			public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from)
			{
				if (isShowing()) {
					mImageView.setImageBitmap(bitmap);
					mImageView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onBitmapFailed(Exception e, Drawable errorDrawable)
			{
				// There is no further fallback, so the logo view keeps its current state.
				JyLog.e("-----showDefaultLoginImage err = ", e);
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable)
			{

			}
		});
	}

	public void setTips(String[] tips)
	{
		mTips = tips;
	}

	public void showTextInfo(boolean isShow)
	{
		// INVISIBLE rather than GONE keeps the text's space in the layout.
		mTipsView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}
}
