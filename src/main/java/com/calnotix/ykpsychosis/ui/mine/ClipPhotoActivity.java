/*
 * Lets the user crop a square avatar from an image given by path in the "avatarUrl" extra.
 * onCreate works out the square window from the screen width, draws a dimming mask over everything
 * except that window, and asks ImageLoader to load the image. showBitmap rotates the bitmap by its
 * EXIF angle and sizes it to cover the screen. One-finger drags go to moveImage and two-finger
 * pinches go to scaleImage; both rewrite picView's margins and keep the window covered. On submit,
 * the covered region is cut from the bitmap scaled to its shown size, saved as a JPEG, and its
 * path is returned as the result.
 */
package com.calnotix.ykpsychosis.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvenex.developtools.image.ImageLoader;
import com.torvenex.developtools.utils.ScreenUtils;
import com.torvenex.developtools.util.ViewUtils;
import com.calnotix.ykpsychosis.R;
import com.calnotix.ykpsychosis.base.BaseActivity;
import com.calnotix.ykpsychosis.util.FileUtils;
import com.calnotix.ykpsychosis.util.ImageUtils;

import java.io.File;

public class ClipPhotoActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener{

    /**
     * picView shows the movable image and shadowView holds the mask; touches are read from
     * totalLayout, not from picView.
     */
    private ImageView shadowView, picView;
    private RelativeLayout totalLayout;
    private Button cancelButton, submitButton;
    private String avatarUrl;
    private int screenWidth, screenHeight, bitmapWidth, bitmapHeight;
    /**
     * The window is square: clipWidth and clipHeight are both 0.6 of the screen width.
     */
    private int viewWidth, viewHeight, clipLeft, clipTop, clipWidth, clipHeight;
    /**
     * Finger distance and image size recorded when the second finger goes down; each pinch scale
     * is measured against these, not added to the last one.
     */
    private float startSpread;
    private int startWidth, startHeight;
    private float scale;
    /**
     * Image centre taken when a pinch starts; scaleImage keeps the resized image centred on it.
     */
    private PointF centerPoint;
    private int rotateDegree;


    private PointF lastPoint = new PointF();
    /**
     * 0 means idle, 1 means a one-finger drag, 2 means a two-finger pinch.
     */
    private int touchMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_photo);
        avatarUrl = getIntent().getStringExtra("avatarUrl");

        // Nothing to crop without a source path, so the activity closes before any view is set up.
        if(TextUtils.isEmpty(avatarUrl)) {
            finish();
            return;
        }
        
        shadowView= (ImageView) findViewById(R.id.shadowIv);
        picView = (ImageView) findViewById(R.id.picIv);
        totalLayout = (RelativeLayout) findViewById(R.id.totalRl);

        cancelButton =(Button) findViewById(R.id.cancelBt);
        submitButton =(Button) findViewById(R.id.submitBt);

        // The EXIF angle is read from the file here, before loading, so showBitmap can turn the
        // decoded bitmap upright.
        rotateDegree = ImageUtils.getExifRotation(avatarUrl);

        screenWidth = ScreenUtils.getScreenWidth(this);
        // The status bar height is subtracted so all vertical sums use the area below it.
        screenHeight = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this);

        // Example with a 1080-pixel-wide screen: clipLeft 216, clipTop 540, clipWidth and
        // clipHeight 648.
        clipLeft = (int) (0.2 * screenWidth);
        clipTop = (int) (0.5 * screenWidth);
        clipWidth = screenWidth - clipLeft * 2;
        clipHeight = screenWidth - clipLeft * 2;

        viewWidth = screenWidth;
        viewHeight = screenHeight;

        // The mask depends on the clip values above, so it must be built after them.
        shadowView.setImageBitmap(createMaskBitmap());
        ViewUtils.setOnClickListeners(this, cancelButton, submitButton);
        ImageLoader.getInstance().loadWithCallback(this, avatarUrl, new ClipPhotoImageListener(this));

        totalLayout.setOnTouchListener(this);
    }

    /**
     * Sets bitmapWidth and bitmapHeight, which isWiderThanClip reads during pinches, so scaling
     * depends on this having run. The rotation makes a new bitmap, and only that one is displayed.
     */
    void showBitmap(Bitmap source) {
        if(rotateDegree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateDegree);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        bitmapWidth = source.getWidth();
        bitmapHeight = source.getHeight();

        picView.setImageBitmap(source);

        int height, width;
        // Cover fit: an image relatively wider than the view fills the view height and overflows
        // sideways; otherwise it fills the width and overflows vertically. The margins then centre
        // it, and they go negative where it overflows.
        if (isWiderThanView()) {
            width = ViewUtils.calculateWidth(bitmapWidth, bitmapHeight, viewHeight);
            height = viewHeight;
        } else {
            width = viewWidth;
            height = ViewUtils.calculateHeight(bitmapWidth, bitmapHeight, viewWidth);
        }

        int leftMargin = (screenWidth-width)/2;
        int topMargin = (screenHeight-height)/2;

        ViewGroup.MarginLayoutParams params = ViewUtils.getMarginParams(picView);
        params.width = width;
        params.height = height;
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        params.rightMargin =leftMargin;
        params.bottomMargin = topMargin;
        picView.setLayoutParams(params);
    }

    private boolean isWiderThanView() {

        // Compares width/height ratios. A zero bitmap height would make the ratio infinite or NaN.
        float bitmapProportion = (float) bitmapWidth / (float) bitmapHeight;
        float viewProportion = (float) viewWidth / (float) viewHeight;
        return bitmapProportion > viewProportion;
    }

    /**
     * The window is square, so this is true when the bitmap is landscape. scaleImage then keeps
     * the height, not the width, from dropping below the window.
     */
    private boolean isWiderThanClip() {
        float bitmapProportion = (float) bitmapWidth / (float) bitmapHeight;
        float clipProportion = (float) clipWidth / (float) clipHeight;

        return bitmapProportion > clipProportion;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The mask strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                lastPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    float dx = event.getX() - lastPoint.x;
                    float dy = event.getY() - lastPoint.y;
                    lastPoint.set(event.getX(), event.getY());
                    // The argument order matches moveImage's (dy, dx) signature.
                    moveImage((int)dy, (int)dx);
                } else if (touchMode == 2) {
                    float tKDistance = getPointerSpread(event);
                    // Spreads of 10 pixels or less are ignored, since a ratio built from such a
                    // small distance would jump wildly.
                    if (tKDistance > 10f) {
                        int lastS_w = picView.getLayoutParams().width;
                        int lastS_h = picView.getLayoutParams().height;
                        // Integer division: a width of 4000 on a 1080 screen gives 3, so scaling
                        // is free. Once either side reaches five screens, only pinches narrower
                        // than their start, which shrink the image, are applied.
                        if (lastS_w / screenWidth < 5 && lastS_h / screenHeight < 5){//below 5x the screen, scale freely
                            scale = tKDistance/startSpread;
                            scaleImage(scale);
                        } else {//otherwise only scale while the current pinch is shrinking
                            if(tKDistance < startSpread){
                                scale = tKDistance / startSpread;
                                scaleImage(scale);
                            }
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
            // Lifting either finger ends the gesture, so after a pinch the finger still down does
            // not drag until it is lifted and pressed again.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = 0;
                break;

            case MotionEvent.ACTION_POINTER_DOWN://start scale
                touchMode = 2;
                startSpread = getPointerSpread(event);
                // The size is recorded on every pointer-down, but the centre only when the spread
                // exceeds 10.
                recordImageSize();
                if (startSpread > 10f) {
                    centerPoint = getImageCenter();
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 根据缩放比例缩放图片，使图片始终覆盖裁剪区域
     */
    private void scaleImage(float scale) {
        // Example: start 1080x720 and a 648 window (landscape). Scale 0.5 gives 540x360. The
        // height is below 650, so it becomes 650 and the width 650*1080/720 = 975.
        int _width = (int) (startWidth * scale);
        int _height = (int) (startHeight * scale);

        // The +2 matches the mask's grey border, which is two pixels taller than the window.
        if(isWiderThanClip()) {
            if(_height < clipHeight + 2) {
                _height = clipHeight + 2;
                _width = _height * startWidth / startHeight;
            }
        }else {
            if(_width < clipWidth + 2) {
                _width = clipWidth + 2;
                _height = _width * startHeight / startWidth;
            }
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) picView.getLayoutParams();

        params.width = _width;
        params.height = _height;
        float centerX = centerPoint.x;
        int top = (int) (centerPoint.y - (_height / 2));
        // Same clamps as moveImage: the top edge may not sit below the window top, and the bottom
        // edge may not rise above the border's bottom.
        if(top > clipTop) {
            top = clipTop;
        }
        if(top < clipTop + clipHeight + 2 - params.height) {
            top = clipTop + clipHeight + 2 - params.height;
        }
        params.topMargin = top;
        // The opposite margin is recomputed so that margins and size still add up to the screen.
        params.bottomMargin = screenHeight - params.topMargin - params.height;

        int left = (int) (centerX - (_width/2));
        // Horizontal limits allow for the one-pixel border on each side. If the right margin is
        // too large, the left is moved to match it.
        if(left > clipLeft -1)
            left = clipLeft -1;
        int right = screenWidth - left - params.width;
        if(right > clipLeft -1){
            right = clipLeft-1;
            left =  screenWidth -params.width -right;
        }
        params.leftMargin =left;
        params.rightMargin = right;
        picView.setLayoutParams(params);
    }

    /**
     * The centre is the left and top margins plus half the width and height, in totalLayout's
     * coordinates.
     */
    public PointF getImageCenter() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) picView.getLayoutParams();
        float leftX = params.leftMargin;
        float rightX = params.leftMargin + params.width;
        float centerX = leftX + (rightX - leftX) / 2;
        float leftY = params.topMargin;
        float rightY = params.topMargin + params.height;
        float centerY = leftY + (rightY - leftY) / 2;
        return new PointF(centerX, centerY);
    }

    private void recordImageSize() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) picView.getLayoutParams();
        startWidth = params.width;
        startHeight = params.height;
    }

    /**
     * Reads pointer index 1, so it must only be called while two pointers are down.
     */
    public float getPointerSpread(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 移动图片
     */
    private void moveImage(int dy, int dx) {
        ViewGroup.MarginLayoutParams params = ViewUtils.getMarginParams(picView);
        // Offsets accumulate on the current margins. Example with clipTop 540, clipHeight 648, and
        // a 1500-high image: top is held between 540 and 540+648+2-1500 = -310.
        int top = params.topMargin + dy;
        if(top > clipTop) {
            top = clipTop;
        }

        if(top < clipTop + clipHeight + 2 - params.height) {
            top = clipTop + clipHeight + 2 - params.height;
        }
        params.topMargin = top;
        params.bottomMargin = screenHeight - params.topMargin - params.height;

        int left = params.leftMargin + dx;
        if(left > clipLeft -1)
            left = clipLeft -1;
        int right = screenWidth - left - params.width;
        if(right > clipLeft -1){
            right = clipLeft-1;
            left =  screenWidth -params.width -right;
        }

        params.leftMargin =left;
        params.rightMargin = right;
        picView.setLayoutParams(params);

    }

    private Bitmap createMaskBitmap() {

        // The mask is screen-sized, matching the coordinates used for the clip values.
        Bitmap bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        // A translucent black layer covers the screen. A grey rectangle one pixel larger on each
        // side is then drawn, and DST_OUT clears its inside, so only a thin grey frame stays
        // around a clear window.
        paint.setColor(Color.parseColor("#8c000000"));
        paint.setAntiAlias(true);
        canvas.drawRect(new Rect(0, 0, screenWidth, screenHeight), paint);
        paint.setColor(Color.parseColor("#616161"));
        canvas.drawRect(new Rect(clipLeft - 1, clipTop, clipLeft + clipWidth + 1, clipTop + clipHeight + 2), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The clear window starts one pixel below clipTop, which is why saveClipped uses clipTop +
        // 1.
        canvas.drawRect(new Rect(clipLeft, clipTop + 1, clipLeft + clipWidth, clipTop + clipHeight + 1), paint);

        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBt:
                saveClipped();
                break;
            case R.id.cancelBt:
                cancel();
                break;
        }
    }

    private void saveClipped() {
        // If the drawable is not a BitmapDrawable, for example before the image has loaded, submit
        // does nothing.
        Drawable originalDrawable = picView.getDrawable();
        if(originalDrawable instanceof BitmapDrawable) {
            Bitmap originalBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
            ViewGroup.MarginLayoutParams params = ViewUtils.getMarginParams(picView);
            // The bitmap is scaled to its shown size, so screen offsets become pixel offsets.
            Bitmap scaleBitmap = ImageUtils.scaleBitmap(originalBitmap, params.width, params.height);
            // Window position inside the image: with clipLeft 216 and leftMargin -100, the crop
            // starts at x = 316. The values are raised to 0 if negative.
            int _left = clipLeft - params.leftMargin;
            if(_left < 0) {
                _left = 0;
            }
            int _top = clipTop + 1 - params.topMargin;
            if(_top < 0) {
                _top = 0;
            }
            Bitmap result = Bitmap.createBitmap(scaleBitmap, _left, _top, clipWidth, clipHeight);

            File file = FileUtils.getImageDir();
            try {
                // The file is named by the current time in milliseconds. A media scan is then
                // requested so galleries list it.
                File target = ImageUtils.saveBitmap(this, file.getAbsolutePath(), System.currentTimeMillis() + ".jpeg", result);
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(target));
                sendBroadcast(scanIntent);

                Intent intent = new Intent();
                intent.putExtra("avatarUrl", target.getAbsolutePath());
                setResult(RESULT_OK, intent);

                // The fixed photo.jpg in external storage is deleted on submit and on cancel.
                File origFile = new File(Environment.getExternalStorageDirectory(), "/photo.jpg");
                origFile.delete();

                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result.
     */
    private void cancel() {
        File origFile = new File(Environment.getExternalStorageDirectory(), "/photo.jpg");
        origFile.delete();
        finish();
    }
}
