package com.torvenex.developtools.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Six-cell numeric password box: a digit-only input drawn as a row of six cells with a dot per
 * entered digit. The listener hears every change and, once six digits are in, the completion.
 */
public class GridPasswordView extends EditText {

    /** Number of cells, which is also the maximum password length. */
    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();

    private OnPasswordInputListener listener;

    public GridPasswordView(Context context) {
        super(context);
        init();
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);

        setBackgroundColor(Color.WHITE);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setGravity(Gravity.CENTER);
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setSingleLine(true);
        if (getMinimumHeight() == 0) {
            setMinHeight((int) (48 * density + 0.5f));
        }
        addTextChangedListener(new PasswordWatcher());
    }

    /**
     * Sets the listener told of every change and of the completed six-digit password.
     */
    public void setOnPasswordChangedListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text itself is never drawn: only the cell grid and one dot per digit. The single
        // centred line scrolls the view, and the cells stay in place.
        canvas.translate(getScrollX(), getScrollY());
        float half = borderPaint.getStrokeWidth() / 2;
        borderRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(borderRect, borderPaint);
        float cellWidth = borderRect.width() / PASSWORD_LENGTH;
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = borderRect.left + cellWidth * i;
            canvas.drawLine(x, borderRect.top, x, borderRect.bottom, borderPaint);
        }
        int length = getText() == null ? 0 : getText().length();
        float radius = Math.min(cellWidth, borderRect.height()) / 8;
        float centerY = borderRect.centerY();
        for (int i = 0; i < length && i < PASSWORD_LENGTH; i++) {
            float centerX = borderRect.left + cellWidth * i + cellWidth / 2;
            canvas.drawCircle(centerX, centerY, radius, dotPaint);
        }
    }

    private final class PasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            invalidate();
            if (listener == null) {
                return;
            }
            String password = s.toString();
            listener.onTextChanged(password);
            if (password.length() == PASSWORD_LENGTH) {
                listener.onComplete(password);
            }
        }
    }

    /**
     * Told of each change of the entered digits, and once all six cells are filled.
     */
    public interface OnPasswordInputListener {
        void onTextChanged(String psw);

        void onComplete(String psw);
    }
}
