/*
 * Writes a real 30 by 12 PNG to the cache directory and gives its file URL to one supply item's
 * activity tag, whose stated size of 31 by 17 differs from the picture. After setting the list's
 * data it polls the main looper until the first row's name text becomes Spanned, then expects
 * exactly one ImageSpan over the first character whose drawable keeps its intrinsic width as its
 * bounds width.
 */
package com.cyrotec.app.plugin.common.view;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.cyrotec.app.pd.main.activity.SettingsActivity;
import com.cyrotec.app.plugin.common.R;
import com.cyrotec.app.plugin.common.entity.SupplyItemInSupplyListEntity;
import com.cyrotec.app.plugin.common.entity.TagViewEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** The supply list: a row's activity tag picture is shown as an icon before the supply's name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopRecyclerViewTest {

    @Test
    public void tagOfASizeWithNoDimenKeepsThePictureSize() throws Exception {
        SettingsActivity page = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        File picture = new File(page.getCacheDir(), "tag.png");
        // Only the size of this image matters; its pixels are left at their default.
        ImageIO.write(new BufferedImage(30, 12, BufferedImage.TYPE_INT_RGB), "png", picture);
        TagViewEntity tag = new TagViewEntity();
        tag.url = "file://" + picture.getAbsolutePath();
        // The stated 31 by 17 differs from the 30 by 12 file, so the final assertion shows which
        // size the icon takes.
        tag.width = 31;
        tag.height = 17;
        SupplyItemInSupplyListEntity item = new SupplyItemInSupplyListEntity();
        item.supply_name = "红富士苹果";
        item.activity_tags_v2 = new ArrayList<>(Collections.singletonList(tag));
        ShopRecyclerView list = new ShopRecyclerView(page);
        page.setContentView(list);
        list.setData(Collections.singletonList(item));

        TextView name = null;
        // The icon is loaded asynchronously, so this tries up to 250 rounds of 20 ms, each idling
        // the main looper and re-reading the first row, until the name text turns into a Spanned.
        for (int i = 0; i < 250 && (name == null || !(name.getText() instanceof Spanned)); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            name = list.getChildCount() > 0 ? (TextView) list.getChildAt(0).findViewById(R.id.tv_goods_name) : null;
            Thread.sleep(20);
        }
        // The range 0 to 1 finds an icon placed at the start of the name.
        ImageSpan[] icons = ((Spanned) name.getText()).getSpans(0, 1, ImageSpan.class);
        assertEquals(1, icons.length);
        // The bounds width must equal the drawable's own width rather than one taken from the
        // tag's stated size.
        assertEquals(icons[0].getDrawable().getIntrinsicWidth(), icons[0].getDrawable().getBounds().width());
    }
}
