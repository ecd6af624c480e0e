/*
 * A vertical editor whose children are text segments and image segments. Each text segment is an
 * EditText that shares one word-count watcher and one focus listener. Each image segment is a
 * FrameLayout tagged with its local path, holding the picture and a delete label. lastFocusEdit
 * decides where insertImage puts the next picture. setImageUrl attaches an uploaded address to the
 * matching image, and buildEditData reads all children in order into RichTextItem records.
 */
package com.selrerio.weilan.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排编辑器：文字段（EditText）与图片段（图片 + 删除按钮）依次排列
 */
public class RichTextEditor extends LinearLayout {

    /**
     * 编辑器的回调：删除图片、正文字数、图片上传完成
     */
    public interface RichTextEditorListener {
        /**
         * Receives the editor, the image's FrameLayout and its local path; the editor itself does
         * not remove the view.
         */
        void showDeleteDialog(LinearLayout layout, View view, String key);

        /**
         * Receives the summed length of every text segment after any edit.
         */
        void onWordCountChanged(int i);

        /**
         * setImageUrl always passes true.
         */
        void onUploadStateChanged(boolean b);
    }

    /**
     * 编辑器里的一段：文字，或一张图片（本地路径与上传后的地址）
     */
    public static class RichTextItem {
        /**
         * Set only for text segments; null for image segments.
         */
        public String text;
        /**
         * Local path read from the image layout's tag; null for text segments.
         */
        public String imagePath;
        /**
         * Uploaded address stored under R.id.image; it stays null until setImageUrl has matched
         * this image.
         */
        public String imageUrl;
    }

    private RichTextEditorListener listener;
    /**
     * The text segment that last gained focus or was most recently added; null after clearAll.
     */
    private EditText lastFocusEdit;
    /**
     * One watcher instance is attached to every EditText, so an edit in any segment recounts all
     * of them.
     */
    private final TextWatcher wordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.onWordCountChanged(getWordCount());
            }
        }
    };
    private final OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Only gaining focus updates the field, so the last text position survives when
                // focus moves elsewhere.
                lastFocusEdit = (EditText) v;
            }
        }
    };

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The editor starts with one empty text segment that already has both listeners attached.
        lastFocusEdit = createEditText("请输入内容");
        addView(lastFocusEdit);
    }

    public void setDeleteView(RichTextEditorListener listener) {
        this.listener = listener;
    }

    /**
     * 点在编辑器上时，焦点给最后一个文字段
     */
    public void setLastFocusEdit(Context context) {
        // Scans from the end, so the bottom-most text segment wins; with no EditText children
        // nothing changes.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof EditText) {
                lastFocusEdit = (EditText) getChildAt(i);
                lastFocusEdit.requestFocus();
                return;
            }
        }
    }

    public void clearAll() {
        // Leaves no segments at all, not even the initial empty one, so a following insertImage
        // appends at the end.
        removeAllViews();
        lastFocusEdit = null;
    }

    public int getLastIndex() {
        // The child count is the index that appends after every segment.
        return getChildCount();
    }

    public void addTextAtIndex(int index, String text) {
        EditText editText = createEditText("");
        editText.setText(text);
        // An index past the end is clamped so the segment is appended.
        addView(editText, Math.min(index, getChildCount()));
        lastFocusEdit = editText;
    }

    public void addImageAtIndex(int index, Bitmap bitmap, String imagePath, boolean addEditAfter) {
        final FrameLayout imageLayout = new FrameLayout(getContext());
        // The path tag is the key that setImageUrl matches and that buildEditData reads back.
        imageLayout.setTag(imagePath);
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // With no bitmap given, the file is decoded at full size. If decoding fails, the image
        // view stays empty but the segment is still added.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(imagePath);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        imageLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(getContext());
        delete.setText("删除");
        // key captures imagePath for use in the click handler.
        final String key = imagePath;
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showDeleteDialog(RichTextEditor.this, imageLayout, key);
                }
            }
        });
        imageLayout.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clamped once so that the optional text segment lands right after the image; e.g. index 5
        // with 3 children puts the image at 3 and the new text segment at 4.
        index = Math.min(index, getChildCount());
        addView(imageLayout, index);
        if (addEditAfter) {
            EditText editText = createEditText("");
            addView(editText, index + 1);
            lastFocusEdit = editText;
        }
    }

    /**
     * 在当前文字段后插入图片，图片后面再接一个空的文字段
     */
    public void insertImage(String imagePath, int width) {
        // With focus on child 0, the image goes to index 1 and the new empty text segment to 2.
        // With no tracked text segment, both are appended.
        int index = lastFocusEdit == null ? getChildCount() : indexOfChild(lastFocusEdit) + 1;
        addImageAtIndex(index, null, imagePath, true);
    }

    /**
     * 上传完成：给本地路径为 localPath 的图片记下上传后的地址
     */
    public void setImageUrl(String key, String localPath) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Matches on the path tag set in addImageAtIndex, and every image with that path gets
            // the address. The listener is notified even when nothing matched.
            if (child instanceof FrameLayout && localPath != null && localPath.equals(child.getTag())) {
                // Stored under a separate key so the path tag stays intact.
                child.setTag(com.selrerio.weilan.R.id.image, key);
            }
        }
        if (listener != null) {
            listener.onUploadStateChanged(true);
        }
    }

    public List<RichTextItem> buildEditData() {
        List<RichTextItem> dataList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RichTextItem item = new RichTextItem();
            // Each child yields one item, in order; a child that is neither an EditText nor a
            // FrameLayout yields an item with all fields null.
            if (child instanceof EditText) {
                item.text = ((EditText) child).getText().toString();
            } else if (child instanceof FrameLayout) {
                item.imagePath = (String) child.getTag();
                item.imageUrl = (String) child.getTag(com.selrerio.weilan.R.id.image);
            }
            dataList.add(item);
        }
        return dataList;
    }

    private int getWordCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                // Counts characters of text segments only; images add nothing.
                count += ((EditText) getChildAt(i)).getText().length();
            }
        }
        return count;
    }

    private EditText createEditText(String hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        // Colour value 0 is fully transparent, so the field has no visible background.
        editText.setBackgroundColor(0);
        editText.addTextChangedListener(wordWatcher);
        editText.setOnFocusChangeListener(focusListener);
        // Full width, with the height wrapping the text.
        editText.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }
}
