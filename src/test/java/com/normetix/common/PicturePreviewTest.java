/*
 * Writes three PNG pictures and opens the preview screen at the first one. It deletes that picture
 * through the confirmation dialog, saves the picture now on screen, then presses back and reads
 * the list handed back. The steps share one screen instance and must run in this order: the delete
 * decides which picture the save writes, and both decide what the result holds.
 */
package com.normetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.normetix.AppTestCase;
import com.normetix.base.model.PostArticleSelectImageModel;
import com.normetix.business.R;
import com.normetix.common.utils.FileUtil;
import com.normetix.common.view.PicturePreviewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Preview the pictures I picked for a post, delete one (after confirming), save one, and
 * hand the shortened list back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePreviewTest extends AppTestCase {
    @Test
    @SuppressWarnings("unchecked")
    public void deleteOneSaveOneAndReturnTheRest() throws IOException {
        ArrayList<PostArticleSelectImageModel> picked = new ArrayList<>();
        for (String name : new String[]{"field.png", "barn.png", "seedling.png"}) {
            picked.add(picture(name));
        }
        picked.add(new PostArticleSelectImageModel());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class);
        intent.putExtra("image", picked);
        intent.putExtra("position", 0);
        PicturePreviewActivity screen = start(PicturePreviewActivity.class, intent);
        TextView title = screen.findViewById(R.id.txt_title);
        assertEquals(string(R.string.label_image_preview) + " 1/3", title.getText().toString());

        screen.findViewById(R.id.btn_delete).performClick();
        // The latest dialog is the confirmation opened by the delete click.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains(string(R.string.dialog_sure_to_delete_image)));
        confirm.findViewById(R.id.txt_confirm).performClick();
        // After deleting field.png the position stays 1, and the count drops to 2.
        assertEquals(string(R.string.label_image_preview) + " 1/2", title.getText().toString());

        screen.findViewById(R.id.llayout_save_image).performClick();
        // The saved copy keeps the name of the picture on screen, so barn.png here shows that the
        // delete moved the view onto the next picture.
        File saved = new File(FileUtil.getDiskCacheDir(screen), "barn.png");
        // The test polls for the file instead of checking it right after the click.
        waitFor(saved::exists);
        assertEquals("图片已保存至LPMAS文件夹", ShadowToast.getTextOfLatestToast());

        screen.onBackPressed();
        // Back returns result code 300 with the remaining list under the "image" extra.
        assertEquals(300, Shadows.shadowOf(screen).getResultCode());
        List<PostArticleSelectImageModel> left = (List<PostArticleSelectImageModel>)
                Shadows.shadowOf(screen).getResultIntent().getSerializableExtra("image");
        assertEquals(2, left.size());
        assertTrue(left.get(0).imagePath.endsWith("barn.png"));
        assertTrue(left.get(1).imagePath.endsWith("seedling.png"));
    }

    /**
     * Writes a 40×30 solid green PNG into the app's files directory, overwriting any earlier one,
     * and returns a model pointing at its absolute path.
     */
    private static PostArticleSelectImageModel picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(46, 158, 91));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PostArticleSelectImageModel model = new PostArticleSelectImageModel();
        model.imagePath = file.getAbsolutePath();
        return model;
    }
}
