package top.galmetra.shortplay.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.mine.FavorActivity;
import top.galmetra.shortplay.video.VideoActivity;

/** The discover feed against the backend stand-in: each drama's first free episode. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    @SuppressWarnings("unchecked")
    private static ExoPlayer player(DiscoverFragment fragment, int position) throws Exception {
        Field players = DiscoverFragment.class.getDeclaredField("mPlayerMaps");
        players.setAccessible(true);
        return ((Map<Integer, ExoPlayer>) players.get(fragment)).get(position);
    }

    /** Opening the tab loads the feed and plays its first episode, whose end opens the player; play/pause, like and favourite act on it; leaving the tab pauses. */
    @Test
    public void feedLoadsWhenItsTabOpensAndPlays() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().getFragments().get(1);
        main.findViewById(R.id.btn_discover).performClick();

        RecyclerView list = main.findViewById(R.id.list_discover);
        BackendRule.await("feed not loaded", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        BackendRule.await("first episode not playing", () -> {
            try {
                return player(discover, 0) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ExoPlayer player = player(discover, 0);
        assertEquals(backend.server.host() + "media/101.wav", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // the one-second clip plays to its end, which opens the player on that episode
        BackendRule.await("player not opened at the end", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent end = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(101L, (long) ((BaseVideo) end.getSerializableExtra("EXTRA_DEFAULT")).getNumberId());

        list.getChildAt(0).findViewById(R.id.btn_control).performClick();
        BackendRule.await("not paused", () -> !player.getPlayWhenReady());
        list.getChildAt(0).findViewById(R.id.btn_control).performClick();
        BackendRule.await("not resumed", player::getPlayWhenReady);

        list.getChildAt(0).findViewById(R.id.btn_like).performClick();
        list.getChildAt(0).findViewById(R.id.btn_fav).performClick();
        BackendRule.await("counts not shown", () -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.btn_like)).getText().toString())
                && "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.btn_fav)).getText().toString()));

        main.findViewById(R.id.btn_home).performClick();
        BackendRule.await("still playing after leaving the tab", () -> !player.getPlayWhenReady());

        // the favourite is kept: the favourites screen lists the drama and opens it in the player
        FavorActivity favourites = Robolectric.buildActivity(FavorActivity.class).setup().get();
        RecyclerView favoured = favourites.findViewById(R.id.list_favor);
        BackendRule.await("favourite not listed", () -> favoured.getAdapter() != null && favoured.getAdapter().getItemCount() == 1);
        favoured.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1L, (long) ((BaseVideo) shadowOf(favourites).getNextStartedActivity().getSerializableExtra("EXTRA_DEFAULT")).getVideoId());
    }
}
