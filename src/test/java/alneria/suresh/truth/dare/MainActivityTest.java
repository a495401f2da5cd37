/*
 * Robolectric tests for the bottle-spinning Truth-or-Dare screen, run by clicking views and moving
 * the main looper's clock rather than waiting in real time. Each test gets a freshly set-up
 * activity and its bottle view from the shared fields. The spin helper clicks the bottle and idles
 * until the rotation has ended. The task helper then plays a round through three dialogs in order:
 * Truth or Dare, the numbers, and the task alert. It returns the task text, which the list tests
 * classify one number at a time.
 */
package alneria.suresh.truth.dare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ImageView bottle;

    @Before
    public void start() {
        // setup() takes the activity through creation to resumed and visible, so the bottle can
        // take clicks at once.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        bottle = activity.findViewById(R.id.bottel);
    }

    /** Tells the two task lists apart: every truth is a question but these two, and no dare is. */
    private static boolean isTruth(String text) {
        return text.contains("?") || text.contains("Instagram") || text.startsWith("Lucky");
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * RotateAnimation has no public getters for its angles or pivot, so its private fields are
     * read by their framework names.
     */
    private static float degrees(Animation rotate, String field) {
        return ReflectionHelpers.getField(rotate, field);
    }

    /**
     * Spins the bottle and lets it stop: the animation's frames move the clock on, so idling runs
     * it to its end, and the Truth-or-Dare dialog is due 2 s later.
     */
    private Animation spin() {
        bottle.performClick();
        Animation rotate = bottle.getAnimation();
        shadowOf(Looper.getMainLooper()).idle();
        // Having ended proves the idle ran the clock past the full rotation, so later delays count
        // from a stopped bottle.
        assertTrue(rotate.hasEnded());
        return rotate;
    }

    private Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Plays a round up to the task dialog and returns the task that it shows. */
    private String task(int choice, int number) {
        spin();
        idle(2000);
        Dialog truthOrDare = latestDialog();
        truthOrDare.findViewById(choice).performClick();
        assertFalse(truthOrDare.isShowing());
        Dialog numbers = latestDialog();
        // Number buttons are found by resource name, so a loop index maps to an id, e.g. 7 gives
        // "n7".
        int id = activity.getResources().getIdentifier("n" + number, "id", activity.getPackageName());
        // Checking the label ties the looked-up id to the button the player would actually read.
        assertEquals(String.valueOf(number), ((TextView) numbers.findViewById(id)).getText().toString());
        numbers.findViewById(id).performClick();
        assertFalse(numbers.isShowing());
        SweetAlertDialog task = (SweetAlertDialog) latestDialog();
        assertTrue(task.isShowing());
        assertEquals("Task To Do..!",
                ((TextView) task.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        String text = ((TextView) task.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
        task.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The task dialog is checked as closed only after a further second of clock has run past
        // the confirm click.
        idle(1000);
        assertFalse(task.isShowing());
        return text;
    }

    @Test
    public void aRoundSpinsTheBottleThenOffersTruthOrDareAndNumbers() {
        assertNotNull(bottle.getDrawable());
        assertTrue(bottle.isShown());

        Animation rotate = spin();
        assertTrue(rotate instanceof RotateAnimation);
        // The spin lasts 1.5 s, and fill-after keeps the bottle at its final angle rather than
        // snapping back.
        assertEquals(1500, rotate.getDuration());
        assertTrue(rotate.getFillAfter());
        assertEquals(0f, degrees(rotate, "mFromDegrees"), 0f);
        float end = degrees(rotate, "mToDegrees");
        // The end angle is a whole number of degrees below 1800, so under five full turns.
        assertTrue(end >= 0 && end < 1800 && end == (int) end);
        assertEquals(bottle.getWidth() / 2, degrees(rotate, "mPivotX"), 0f);
        assertEquals(bottle.getHeight() / 2, degrees(rotate, "mPivotY"), 0f);

        // The bottle stops on the first frame at or after 1.5 s: not before that, nor after now.
        long stopped = SystemClock.uptimeMillis();
        // This idles to 1 ms before the earliest time the dialog could be due, e.g. start 100 and
        // stopped 1700 gives 1899 ms, with the clock at 3599 against an earliest due time of 3600.
        idle(rotate.getStartTime() + 1500 + 1999 - stopped);
        assertNull(latestDialog());
        // This reaches the latest possible due time, two seconds after the clock reading once the
        // spin ended.
        idle(stopped + 2000 - SystemClock.uptimeMillis());
        Dialog truthOrDare = latestDialog();
        assertTrue(truthOrDare.isShowing());
        assertEquals("Truth", ((TextView) truthOrDare.findViewById(R.id.btn_truth)).getText().toString());
        assertEquals("Dare", ((TextView) truthOrDare.findViewById(R.id.btn_dare)).getText().toString());

        truthOrDare.findViewById(R.id.btn_dare).performClick();
        assertFalse(truthOrDare.isShowing());
        Dialog numbers = latestDialog();
        assertTrue(numbers.isShowing());
        assertNotNull(numbers.findViewById(R.id.n1));
        assertNotNull(numbers.findViewById(R.id.n26));
    }

    @Test
    public void aScreenLeftBeforeTheDialogIsDueShowsNoDialog() {
        spin();
        // Destroying the screen before the two-second delay must leave the pending dialog unshown.
        controller.pause().stop().destroy();
        idle(2000);
        assertNull(latestDialog());
    }

    @Test
    public void everyNumberAfterTruthShowsATruthAndClosesOnConfirm() {
        // All 26 number buttons are played, each in a new round.
        for (int number = 1; number <= 26; number++) {
            assertTrue(isTruth(task(R.id.btn_truth, number)));
        }
    }

    @Test
    public void everyNumberAfterDareShowsADareAndClosesOnConfirm() {
        for (int number = 1; number <= 26; number++) {
            String text = task(R.id.btn_dare, number);
            // The text is the failure message, so a misfiled dare shows which task it was.
            assertFalse(text, isTruth(text) || text.isEmpty());
        }
    }

    @Test
    public void aTapWhileSpinningIsIgnoredAndTheNextSpinStartsAtTheLastEnd() {
        bottle.performClick();
        Animation first = bottle.getAnimation();
        // The second tap lands 500 ms into the 1.5 s spin.
        new Handler(Looper.getMainLooper()).postDelayed(bottle::performClick, 500);
        shadowOf(Looper.getMainLooper()).idle();
        // The bottle still holding the first animation shows that the mid-spin tap started no new
        // rotation.
        assertSame(first, bottle.getAnimation());
        assertTrue(first.hasEnded());

        Animation second = spin();
        // Each spin starts from the angle the previous one stopped at.
        assertEquals(degrees(first, "mToDegrees"), degrees(second, "mFromDegrees"), 0f);
    }
}
