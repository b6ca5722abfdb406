package top.galmetra.shortplay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.galmetra.shortplay.forum.ForumTest.nextStarted;
import static top.galmetra.shortplay.mine.MineTest.signIn;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.luck.picture.lib.PictureSelectorFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.mine.ProfileActivity;

/** Picking an avatar: the profile's avatar row opens PictureSelector with the app's engines; the pick is cropped square, compressed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectorHelperTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The picker drops a tap less than 600 ms after its last one as a double tap, boot included, and that time
     * outlives a test (Robolectric's clock restarts at 100 ms): start each test, and leave it, with an old tap.
     */
    @Before
    @After
    public void forgetTheLastTap() throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    @Test
    public void pickedPictureIsCroppedAndBecomesTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signIn("mia@example.com", "mia-pass");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        profile.findViewById(R.id.layout_avatar).performClick();
        Intent started = nextStarted();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        PictureSelectorSupporterActivity picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, started).setup().get();
        PictureSelectorFragment gallery = (PictureSelectorFragment) picker.getSupportFragmentManager().findFragmentByTag(PictureSelectorFragment.TAG);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(app, photo.getAbsolutePath());
        // what the gallery does for a tapped picture (its grid reads MediaStore, which Robolectric leaves empty)
        gallery.confirmSelect(media, false);
        gallery.onCrop(new ArrayList<>(List.of(media)));

        BackendRule.await("no cut file", () -> media.getCutPath() != null && new File(media.getCutPath()).exists());
        assertEquals(30, media.getCropImageWidth());
        BackendRule.await("avatar not uploaded", () -> SPUtils.getUser(app).getUserImg().contains("/files/"));
        assertTrue(picker.isFinishing());
    }
}
