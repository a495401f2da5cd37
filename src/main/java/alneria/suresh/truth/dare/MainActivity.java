/*
 * Runs a spin-the-bottle truth-or-dare game on one screen. A call to spinBottle rotates the bottle
 * image from where it last stopped to a random new angle; when that 1.5 second animation ends,
 * time_interval waits 2 seconds and then T_or_D asks for truth or dare. The answer is stored in
 * flag, and choose_number shows 26 choices; tapping any one draws a random text from the matching
 * list into task, and alert shows it in a SweetAlertDialog. The fields spinning, lastDir, flag,
 * task and the two dialog references carry state between these steps, so flag must be set before a
 * choice is tapped and task before alert runs.
 */
package alneria.suresh.truth.dare;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    /**
     * Looked up once in onCreate; its width and height set the pivot of every spin.
     */
    private ImageView bottle;
    /**
     * Absolute angle in degrees where the previous spin stopped, 0 before the first spin. Each new
     * rotation starts from it, so the bottle turns on from where it rests instead of jumping back.
     */
    private int lastDir;
    /**
     * True from the start of a rotation until its end; spinBottle does nothing while it is set, so
     * taps during a spin are ignored.
     */
    private boolean spinning;
    /**
     * Used only for spin angles; the two task generators each make their own Random.
     */
    private Random random = new Random();
    /**
     * Used for the 2 second delay before the truth-or-dare dialog; onDestroy clears everything
     * posted to it.
     */
    private Handler handler = new Handler();
 /**
  * Text drawn last by generate_random_str or d_generate_random_str, null until the first draw;
  * alert displays it.
  */
 String task;

    /**
     * Holds "Truth" or "Dare", set by the buttons in T_or_D and read by every choice in
     * choose_number.
     */
    String flag;
    /**
     * Views of the choice dialog, bound again from a freshly inflated layout on each choose_number
     * call. Each gets the same listener logic, so which one is tapped does not affect the task
     * drawn.
     */
    TextView t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13,t14,t15,t16,
    t17,t18,t19,t20,t21,t22,t23,t24,t25,t26;

    /**
     * Rebound on every T_or_D call to the buttons of that call's new layout.
     */
    Button btn_t,btn_d;
    /**
     * dialog is the 26-choice dialog and truthOrDareDialog the question dialog. They are fields so
     * the click listeners can close them and so a dialog left open can be closed before a new one
     * replaces it.
     */
    AlertDialog dialog,truthOrDareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must be set up before the content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since findViewById searches the content view set just
        // before.
        bottle = findViewById(R.id.bottel);

    }

    @Override
    protected void onDestroy() {
        // A dialog still due from the last spin needs this screen, so it is dropped with it.
        handler.removeCallbacksAndMessages(null);
        // Called after the pending callbacks are removed, so no delayed dialog can appear once the
        // activity is gone.
        super.onDestroy();
    }

    /**
     * Example: with lastDir 0 and newDir 900 the bottle turns 900 degrees clockwise, two and a
     * half turns, in 1500 ms. If the next draw is 300 it turns from 900 back to 300, 600 degrees
     * counterclockwise, since the animation runs straight between the two absolute angles.
     */
    public void spinBottle(View v) {
        if (!spinning) {
            // nextInt(1800) gives 0 to 1799, an absolute end angle of just under five full turns,
            // not an offset from lastDir.
            int newDir = random.nextInt(1800);
            // The division is done in int before widening to float, so an odd size loses the half:
            // a width of 101 gives a pivot of 50. This constructor treats the pivot as a pixel
            // offset from the view's own top-left corner, so the bottle turns about its centre.
            float pivotX = bottle.getWidth() / 2;
            float pivotY = bottle.getHeight() / 2;
            Animation rotate = new RotateAnimation(lastDir, newDir, pivotX,pivotY);
            rotate.setDuration(1500);
            // Keeps the bottle drawn at newDir after the animation ends; without it the image
            // would snap back to its layout angle while lastDir still records newDir.
            rotate.setFillAfter(true);
            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    spinning = true;
                }
                @Override public void onAnimationEnd(Animation animation) {
                    // Cleared before the delay is posted, so the bottle can be spun again during
                    // the 2 second wait.
                    spinning = false;
                    time_interval();
                }
                @Override public void onAnimationRepeat(Animation animation) { }
            });
            // Updated before the animation starts, so the next spin begins at this spin's end
            // angle.
            lastDir = newDir;
            bottle.startAnimation(rotate);
        }
    }
    /**
     * Called from onAnimationEnd, once per finished spin. Two quick spins in a row each post their
     * own delayed T_or_D call.
     */
    void time_interval(){
        // The handler is created with the activity on the main thread, so the dialog is shown on
        // the UI thread 2 seconds after the bottle stops, unless the screen is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread through the handler, so building and showing the dialog
                // here is allowed.
                T_or_D();
            }
        },2000); // 2000 milliseconds = 2 seconds
    }
    // Shows the dialog for choosing between truth and dare
    public void T_or_D(){
        // Inflated with no parent because the dialog supplies the container. A fresh view on each
        // call means fresh buttons and listeners for each round.
        View view = getLayoutInflater().inflate(R.layout.profile_activity,null);
        btn_t = view.findViewById(R.id.btn_truth);
        btn_d = view.findViewById(R.id.btn_dare);
        // Built on this activity so the dialog uses its window and theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(view);

        btn_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag must be set before choose_number() is called, because every choice in that
                // dialog branches on it.
                flag="Truth";
                // Closed before choose_number so the question dialog does not stay open behind the
                // choice dialog.
                truthOrDareDialog.dismiss();
                choose_number();
            }
        });

        btn_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the truth button; the "Dare" value later makes every choice draw
                // from the dare list.
                flag="Dare";
                truthOrDareDialog.dismiss();
                choose_number();
            }
        });
        // The click listeners read truthOrDareDialog only when clicked. A click can only come
        // after show(), so assigning the field here, after the listeners are set, is in time. One
        // still open from an earlier spin is closed first, so the field holds the dialog on screen.
        if (truthOrDareDialog != null) truthOrDareDialog.dismiss();
        truthOrDareDialog = builder.create();
        truthOrDareDialog.show();
    }

    // Shows the dialog of 26 choices; any of them picks a random task of the chosen kind
    public void choose_number(){
        // A new layout each round, so t1 to t26 below always point at views of the dialog about to
        // be shown.
        View view = getLayoutInflater().inflate(R.layout.test,null);
        t1 = view.findViewById(R.id.n1);
        t2 = view.findViewById(R.id.n2);
        t3 = view.findViewById(R.id.n3);
        t4 = view.findViewById(R.id.n4);
        t5 = view.findViewById(R.id.n5);
        t6 = view.findViewById(R.id.n6);
        t7 = view.findViewById(R.id.n7);
        t8 = view.findViewById(R.id.n8);
        t9 = view.findViewById(R.id.n9);
        t10 = view.findViewById(R.id.n10);
        t11 = view.findViewById(R.id.n11);
        t12 = view.findViewById(R.id.n12);
        t13 = view.findViewById(R.id.n13);
        t14 = view.findViewById(R.id.n14);
        t15 = view.findViewById(R.id.n15);
        t16 = view.findViewById(R.id.n16);
        t17 = view.findViewById(R.id.n17);
        t18 = view.findViewById(R.id.n18);
        t19 = view.findViewById(R.id.n19);
        t20 = view.findViewById(R.id.n20);
        t21 = view.findViewById(R.id.n21);
        t22 = view.findViewById(R.id.n22);
        t23 = view.findViewById(R.id.n23);
        t24 = view.findViewById(R.id.n24);
        t25 = view.findViewById(R.id.n25);
        t26 = view.findViewById(R.id.n26);
        // The builder only gets the view here; the listeners below are attached to the views
        // before the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(view);

        // The listeners on t1 to t26 run the same code, so every choice is an equal way to trigger
        // one random draw.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag is only ever "Truth" or "Dare" here. Any other value would close nothing
                // and show nothing. The task is generated before alert() because alert() only
                // reads task.
                if(flag.equals("Truth")){
                    generate_random_str();
                    // Closing the choice dialog before alert leaves only the task dialog on
                    // screen.
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        t14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });
        t26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flag.equals("Truth")){
                    generate_random_str();
                    dialog.dismiss();
                    alert();
                }
                else if(flag.equals("Dare")){
                    d_generate_random_str();
                    dialog.dismiss();
                    alert();
                }
            }
        });

        // The field must hold this dialog before any choice is tapped, since every listener above
        // dismisses it through the field. One still open from an earlier round is closed first.
        if (dialog != null) dialog.dismiss();
        dialog = builder.create();
        dialog.show();
    }
    /**
     * Builds a fresh Random and a fresh fixed-size list on every call and keeps only the chosen
     * text in task.
     */
    void generate_random_str(){
        // A new default-seeded generator each call, separate from the spin generator.
        Random r = new Random();
        // Entries sit at indices 0 to 25. Example: a draw of 23 picks the entry that assigns no
        // task, and "What is your worst habit?" sits at both 5 and 14, so its chance is 2 in 26,
        // or 1 in 13.
        List<String> list = Arrays.asList("Do you currently have a crush on anyone? ",
                "Is there anything about your life you would change?",
                "Who do you hate and why?",
                "How many people have you kissed?",
                "Have you ever practiced kissing in a mirror?",
                "What is your worst habit?",
                "Do you sing in the shower?",
                "Do you dance while having shower?",
                "Do you ever talk to yourself in the mirror?",
                "Who is your secret crush?",
                "How would you rate your looks on a scale of 1 to 10?",
                "What do not you like about me?",
                "What is your biggest fear?",
                "Do you have any silly nicknames?",
                "What is your worst habit?",
                "Who are you jealous of?",
                "If a girl you did not like had a crush on you, how would you act around her?",
                "You have to delete 5 people on Instagram. Name them.",
                "Have you ever cheated on a test?",
                "If you were reborn, what decade would you want to be born in?",
                "What is the most childish thing you still do?",
                "What is something that you have never told anyone?",
                "What would you do if you were the opposite gender for a day?",
                "Lucky...!!!..No Task to do....",
                "What was the most embarrassing moment of your life?",
                "Among all the people in this room, which guy/girl would you like to date?");

        // nextInt(list.size()) gives an index from 0 to 25 for these 26 entries, each equally
        // likely. A text listed twice therefore comes up twice as often.
        task = list.get(r.nextInt(list.size()));
    }

    /**
     * Mirrors generate_random_str for dares; it is called only when flag is "Dare".
     */
    void d_generate_random_str(){
        // A fresh generator each call, as in the truth generator.
        Random r = new Random();
        // Each of the 26 dare entries has a 1 in 26 chance, about 3.8 percent; index 24 is the
        // entry that assigns no task.
        List<String> list = Arrays.asList("Dance with no music for 1 minute.",
                "Try to drink a glass water while standing on your hands.",
                "Give someone your phone and let them send one text to anyone in your contacts.",
                "Let the group give you a new hairstyle.",
                "Let the person to your left draw on your face with a pen.",
                "Do push ups until you can’t do any more, wait 5 seconds, and then do one more.",
                "Tight slap on left partner face.",
                "Let the group look through your phone for 2 minutes.",
                "Get slapped on the face by the person of your choosing.",
                "Poll dance for 1 minute with an imaginary pole",
                "Attempt to walk on your hands for as far as you can (don’t break anything with your feet).",
                "Make a funny face and keep making it for 2 minutes while the game continues.",
                "Act like whatever animal someone yells out for the next 1 minute",
                "Eat one teaspoon of the spiciest thing you have in the kitchen.",
                "Call the 7th contact in your phone and sing them 30 seconds of a song that the group chooses.",
                "Go up to someone and scare them.",
                "Asks for money on the street telling a funny story and nothing credible and board Rs:50/-.",
                "Say the alphabet backward in 15 seconds.",
                "Bark like a dog",
                "Act like an old lady or an old man.",
                "Fill your mouth with water and try singing a song",
                "Show everything that’s in your purse",
                "Talk continuously for 5 whole minutes",
                "Let someone else do you a makeup",
                ">Lucky...!!!..No Task to do....",
                "Post a 1000 word Facebook status for no reason");
        // Same single draw as generate_random_str, over the 26 dare entries, writing to the same
        // task field.
        task = list.get(r.nextInt(list.size()));
    }


    /**
     * Shows the current task in a SweetAlertDialog built on this activity; nothing here changes
     * game state.
     */
    void alert(){
        // task was always written by one of the two generators just before this is called, so the
        // dialog shows the task just drawn. Confirming only closes the dialog; the next round
        // starts with another spin.
        new SweetAlertDialog(MainActivity.this)
                .setTitleText("Task To Do..!")
                .setContentText(task)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Closes the task dialog with its dismiss animation; the game waits for
                        // the next spin.
                        sweetAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }


}
