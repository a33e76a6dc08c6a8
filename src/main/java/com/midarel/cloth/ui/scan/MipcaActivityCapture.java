/*
 * Scans QR codes and barcodes with the camera and sends the user to a product, pattern or company
 * detail page based on the decoded text. The camera opens only once a preview surface exists.
 * onResume opens it at once when hasSurface is already true; otherwise it registers this activity
 * as the surface callback so that surfaceCreated opens it later. initCamera then builds a
 * CaptureActivityHandler. handleDecode takes a decoded Result, beeps and vibrates, and passes the
 * text to goDetail, which picks a route from the text's shape. onPause stops the handler and
 * closes the camera driver, and onDestroy releases the timer and the beep player.
 */
package com.midarel.cloth.ui.scan;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.data.model.pattern.PatternInfo;
import com.data.yb.manager.PatternManager;
import com.google.app.zxing.camera.camera.CameraManager;
import com.google.app.zxing.camera.decoding.CaptureActivityHandler;
import com.google.app.zxing.camera.decoding.InactivityTimer;
import com.google.app.zxing.camera.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.midarel.cloth.hi.R;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.ProductInfo;
import com.midarel.pattern.ui.detail.PatternDetailActivity;
import com.midarel.pro.ui.dialog.VerifyPsdDialog;
import com.midarel.route.arouter.ARouterHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.IOException;
import java.util.Vector;

public class MipcaActivityCapture extends RxAppCompatActivity implements
		SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Created in initCamera only while null, and cleared in onPause after quitSynchronously, so
	 * each resume builds a fresh handler. getHandler can return null before the camera opens or
	 * after a pause.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume reads it to decide whether to
	 * open the camera now or wait for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on every resume and never given another value in this class, so the handler
	 * always receives null for both.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed in each onResume from the ringer mode; it gates both player creation and
	 * playback.
	 */
	private boolean playBeep;
	/**
	 * Applied to both the left and right channels of the beep player.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Vibration length in milliseconds passed to Vibrator.vibrate.
	 */
	private static final long VIBRATE_DURATION = 200L;
	private String imgUrl;
	private boolean isLight = false;
	private ImageView crossView;

	private ImageView lightView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		crossView = (ImageView) findViewById(R.id.cross);
		lightView = (ImageView) findViewById(com.midarel.lib.R.id.light);
		crossView.setOnClickListener(this);
		lightView.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// activity在paused时但不会stopped,因此surface仍旧存在；
			// surfaceCreated()不会调用，因此在这里初始化camera
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()来初始化camera
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(MipcaActivityCapture.AUDIO_SERVICE);
		// In silent or vibrate ringer mode no beep plays, and initBeepSound then creates no
		// player.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode handler is stopped before the camera driver is closed, and nulling it lets
		// initCamera build a new one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The player is released here and not in onPause, so the same prepared beep is reused
		// across pause and resume.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param obj
	 * @param barcode
	 */
	public void handleDecode(Result obj, Bitmap barcode) {
		// This is the entry point for a finished decode; feedback comes before routing.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		// 转到相应模块
		if (obj == null) {
			// A null Result is turned into an empty string, so goDetail never receives null.
			goDetail("");
		} else {
			String result = obj.getText();
			goDetail(result);
		}
	}

	/**
	 * 初始化camera
	 * 
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// Both exception types are reported as a missing camera permission. The early return
			// skips handler creation, so no decoding starts.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Toast.makeText(this, "您没有开启摄像头权限", Toast.LENGTH_SHORT).show();
			return;
		} catch (RuntimeException e) {
			Toast.makeText(this, "您没有开启摄像头权限", Toast.LENGTH_SHORT).show();
			return;
		}
		// The null check keeps a second handler from being built if initCamera runs again while
		// one is still alive.
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag guard means a repeated surfaceCreated does not open the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared; closing the camera is left to onPause.
		hasSurface = false;

	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/**
	 * 初始化声音配置
	 */
	private void initBeepSound() {
		// The player is built at most once per activity, because later resumes find it non-null.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			// The raw resource lives inside the package, so setDataSource needs its start offset
			// and length, not just the descriptor.
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// After a load failure the player is dropped, and playBeepSoundAndVibrate then
				// skips the sound but still vibrates.
				mediaPlayer = null;
			}
		}
	}

	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding to the start on completion lets the next start() replay the whole beep.
			mediaPlayer.seekTo(0);
		}
	};

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(MipcaActivityCapture.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * 页面跳转控制
	 * 
	 * @param result
	 */
	private void goDetail(String result) {

		Log.d("", "goDetail " + result);

		// All-digit text is treated as a barcode. Otherwise the text is tested in order against
		// product, pattern and company page URL patterns.
		if (CommonUtils.checkNumber(result)) {
			handleBarCode(result);
			finish();
		} else {
			// All three markers must appear. The id is the text between "detail-" and ".htm"; for
			// example "detail-12345.htm" yields "12345".
			if (result.contains(".htm") && (result.contains("shop.example/products/detail"))
					&& result.contains("detail-")) {
				final String productId = result.split("detail-")[1]
						.split(".htm")[0];
				// The activity stays open until the server check answers; each callback path that
				// reaches a decision calls finish.
				ProductManager.getInstance().checkProIsPrivate(this,
						productId, new ServerResponseListener<ProductInfo>() {
							@Override
							public void onSuccess(ProductInfo result) {
								if (result != null) {
									// A product counts as restricted when isPrivate is "1" and the
									// cached company id is blank or differs from the product's.
									// Only then does the password dialog appear.
									if (result.getIsPrivate().equals("1")
											&& (CommonUtils
													.isBlank(CacheDataManager
															.getInstance()
															.getCompanyId()) || !result
													.getCompanyId().equals(
															CacheDataManager
																	.getInstance()
																	.getCompanyId()))) {
										/** 仅允许同企业好友查看 */
										new VerifyPsdDialog(
												MipcaActivityCapture.this,
												result.getCompanyName(), result
														.getCompanyId())
												.builder()
												.setPositionListener(
														new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																Bundle bundle = new Bundle();
																bundle.putString(
																		"id",
																		productId);
																// The dialog's positive button opens the product
																// page under key "id"; the negative button only
																// closes the scanner.
																ARouterHelper
																		.build("/activity_product/detail")
																		.with(bundle)
																		.navigation();
																MipcaActivityCapture.this
																		.finish();
															}
														})
												.setNavListener(
														new View.OnClickListener() {
															@Override
															public void onClick(
																	View v) {
																MipcaActivityCapture.this
																		.finish();
															}
														}).show();
									} else {
										Bundle bundle = new Bundle();
										bundle.putString("id", productId);
										ARouterHelper
												.build("/activity_product/detail")
												.with(bundle).navigation();
										MipcaActivityCapture.this.finish();
									}
								}
							}

							@Override
							public void onFailed(String errorCode,
									String errorMessage) {
								// onFailed shows a "not found or removed" toast before closing,
								// while onError closes without a message.
								ToastUtil.showToast("该产品不存在或已下架！");
								MipcaActivityCapture.this.finish();
							}

							@Override
							public void onError() {
								MipcaActivityCapture.this.finish();

							}
						});

			} else if ((result
					.contains("//patterns.textile.example/buyer") && result
					.contains("patternid"))) {

				// The pattern id comes from the "patternid" query parameter. A blank value ends
				// the scan with a toast and makes no server call.
				final String patternId = CommonUtils.getUrlQuery(result,
						"patternid");
				if (CommonUtils.isBlank(patternId)) {
					Toast.makeText(MipcaActivityCapture.this, "该花型不存在！",
							Toast.LENGTH_SHORT).show();
					finish();
				} else {
					PatternManager.getInstance().checkPatternIsPrivate(this,
							patternId,
							new ServerResponseListener<PatternInfo>() {
								@Override
								public void onSuccess(PatternInfo result) {
									if (result != null) {
										if (result.getIsPrivate().equals("1")
												&& (CommonUtils
														.isBlank(CacheDataManager
																.getInstance()
																.getCompanyId()) || !result
														.getCompanyId()
														.equals(CacheDataManager
																.getInstance()
																.getCompanyId()))) {
											/** 仅允许同企业好友查看 */
											new VerifyPsdDialog(
													MipcaActivityCapture.this,
													result.getCompanyName(),
													result.getCompanyId())
													.builder()
													.setPositionListener(
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	// The pattern id goes under key "productId" and
																	// opens PatternDetailActivity directly through
																	// CommonUtils.jumpTo, not through the router.
																	Bundle bundle = new Bundle();
																	bundle.putString(
																			"productId",
																			patternId);
																	CommonUtils
																			.jumpTo(MipcaActivityCapture.this,
																					PatternDetailActivity.class,
																					bundle);
																	MipcaActivityCapture.this
																			.finish();
																}
															})
													.setNavListener(
															new View.OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	MipcaActivityCapture.this
																			.finish();
																}
															}).show();
										} else {
											Bundle bundle = new Bundle();
											bundle.putString("productId",
													patternId);
											CommonUtils
													.jumpTo(MipcaActivityCapture.this,
															PatternDetailActivity.class,
															bundle);
											MipcaActivityCapture.this.finish();
										}
									}
								}

								@Override
								public void onFailed(String errorCode,
										String errorMessage) {
									ToastUtil.showToast("该花型不存在或已下架！");
									MipcaActivityCapture.this.finish();
								}

								@Override
								public void onError() {
									MipcaActivityCapture.this.finish();

								}
							});
				}

			} else if ((result.contains("//m.textile.example/company")
					|| result.contains("//m.shop.example/company"))
					&& (result.contains("data=") || result.contains("company/d"))) {

				// If "data=" is present, the id runs up to the next "&"; otherwise it is the text
				// after "company/d" with slashes removed. For example, "data=77&x=1" gives "77"
				// and "company/d42/" gives "42".
				Bundle bundle = new Bundle();
				bundle.putString(
						"id",
						result.contains("data=") ? result.split("data=")[1]
								.split("&")[0] : result.split("company/d")[1]
								.replace("/", ""));
				ARouterHelper.build("/activity_company/detail").with(bundle)
						.navigation();
				finish();

			} else {
				// Text matching no pattern gets the default invalid-code toast.
				hint(2);
				finish();
			}
		}

	}

	/**
	 * 处理条形码
	 * 
	 * @param result
	 */
	private void handleBarCode(String result) {

		// Numeric codes without this prefix only show a toast; goDetail still finishes the
		// activity afterwards.
		if (!result.startsWith("692")) {
			hint(2);
			return;
		}

		// For example, "6921234567895" becomes "1234567895", and dividing by 10 gives product id
		// 123456789.
		result = result.substring(3);
		long number = Long.parseLong(result);
		// 企业内部编码为商品编号x10+特征值
		number = number / 10;

		Bundle bundle = new Bundle();
		bundle.putString("id", "" + number);
		ARouterHelper.build("/activity_product/detail").with(bundle)
				.navigation();
		finish();
	}

	/**
	 * Codes 0 and 1 have fixed messages. This class only passes 2, which lands in the default
	 * branch.
	 */
	private void hint(int code) {
		String hint;
		switch (code) {

		case 0:
			hint = "收藏成功！";
			break;

		case 1:
			hint = "图片中未发现二维码！";
			break;
		default:
			hint = "不是有效的产品或商铺二维码";
			break;
		}
		Toast.makeText(MipcaActivityCapture.this, hint, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.cross) {
			finish();

		} else if (i == com.midarel.lib.R.id.light) {
			try {
				// The light button's selected state is flipped before CameraManager toggles the
				// flash, and any exception is reported as a missing camera permission.
				if (lightView.isSelected()) {
					lightView.setSelected(false);
				} else {
					lightView.setSelected(true);
				}
				CameraManager.get().flashHandler();
			} catch (Exception e) {
				Toast.makeText(this, "您没有开启摄像头权限", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
