/*
 * Runs under Robolectric with BackendRule supplying the server: it binds a video to a popular-list
 * row, clicks it, captures the intent that click starts, and builds VideoActivity from that intent
 * to check its title and episode count.
 */
package top.galmetra.shortplay.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.holder.VideoItemHolder;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** A history row opens the player on its drama, which lists the drama's episodes from the backend. */
    @Test
    public void historyRowOpensThePlayerOnItsEpisodes() throws Exception {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.MainTheme);
        View row = LayoutInflater.from(context).inflate(R.layout.item_popular, null);
        BaseVideo video = new BaseVideo();
        video.setVideoId(3L);
        video.setVideoName("Queen of the Kitchen");
        new VideoItemHolder(row).setValues(video, false, true);

        row.performClick();

        // Robolectric records started activities instead of launching them, so the player is built
        // by hand from the captured intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        VideoActivity player = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("Queen of the Kitchen", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        RecyclerView episodes = player.findViewById(R.id.list_video);
        // The episodes load asynchronously from the backend, so the test waits until the adapter
        // holds an item before checking the exact count of four.
        BackendRule.await("no episodes", () -> episodes.getAdapter().getItemCount() > 0);
        assertEquals(4, episodes.getAdapter().getItemCount());
    }
}
