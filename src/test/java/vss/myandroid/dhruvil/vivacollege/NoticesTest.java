/*
 * Robolectric tests of the notice screens, run against the stub server: staff list, open, delete
 * and post notices to chosen staff or to student groups and divisions, and students and staff read
 * the notice board by category. Pushes raise notifications that open the board. Each test signs in
 * first and drives the screens through the helpers at the end of the class: card taps a board card
 * and collects the rows of the list it opens, marks reads which cards show the new-notice mark,
 * and push delivers a message through MyFirebaseMessagingService and returns the intent its
 * notification holds. Stub rows are both input, changed with find(...).put, and checked output,
 * read with rows and last. StubServer.failing makes matching requests fail, and each test sets it
 * back to null before later steps need the server.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import vss.myandroid.dhruvil.vivacollege.Services.MyFirebaseMessagingService;

public class NoticesTest extends AppTest {

    @Test
    public void staffSeesTheNoticesTheyPostedToEachGroup() throws Exception {
        signIn("STF01", "anil123");
        wifiOnly();
        assertEquals(PostNoticeList.class.getName(), fromHome("Post Notice").getComponent().getClassName());

        // Left and opened again while its groups load: they load once.
        PostNoticeList list = SuggestionsTest.reopenedWhileLoading(PostNoticeList.class);
        // The first group in the spinner is group 21, and its two notices load before anything is
        // chosen.
        waitFor("group 21's notices", () -> topics(list).equals(List.of("Practical batches", "Unit test")));
        waitForAllLoading();
        Spinner spinner = (Spinner) list.findViewById(R.id.spinner);
        // Two entries, one per group; index 1 is group 22's course, and selecting it reloads the
        // list with that group's notices.
        assertEquals(2, spinner.getCount());
        assertEquals("S.Y.B.Sc. Computer Science", spinner.getItemAtPosition(1));
        spinner.setSelection(1);
        waitFor("group 22's notices", () -> topics(list).equals(List.of("Seminar on databases")));

        // Taken off group 21 since signing in: the list follows the groups that the server gives.
        StubServer.find("staff", "emp_id", "STF01").put("Group_name", "22");
        // A new activity is started instead of reusing list, so the groups are asked of the server
        // again and come from the changed staff row.
        PostNoticeList moved = start(PostNoticeList.class);
        waitFor("group 22's notices", () -> topics(moved).equals(List.of("Seminar on databases")));
    }

    @Test
    public void theNoticeListClosesItsLoadingWhenGroupsOrNoticesDoNotLoad() throws Exception {
        signIn("STF01", "anil123");
        // Failing the group request, and then the notice request that follows it, both end in the
        // same snackbar; failedLoading also waits for every dialog to close, so a loading dialog
        // left open would time the test out.
        StubServer.failing = "getGroupId";
        assertEquals("Weak Connection , Please Try Again Later", failedLoading(start(PostNoticeList.class)));
        StubServer.failing = "/notice/";
        assertEquals("Weak Connection , Please Try Again Later", failedLoading(start(PostNoticeList.class)));
        StubServer.failing = null;

        // The server answers null for a staff member it no longer knows, and no groups for one who has none.
        JSONObject staff = StubServer.find("staff", "emp_id", "STF01").put("emp_id", "STF09");
        assertEquals("Weak Connection , Please Try Again Later", failedLoading(start(PostNoticeList.class)));
        // An empty Group_name leaves the spinner with no entries, and the loading still has to
        // close.
        staff.put("emp_id", "STF01").put("Group_name", "");
        PostNoticeList none = start(PostNoticeList.class);
        waitForAllLoading();
        assertEquals(0, ((Spinner) none.findViewById(R.id.spinner)).getCount());
    }

    @Test
    public void staffOpensANoticeAndDeletesIt() {
        signIn("STF01", "anil123");
        // A controller is kept so the same list activity can later be paused and resumed, which
        // makes it load again.
        ActivityController<PostNoticeList> controller = Robolectric.buildActivity(PostNoticeList.class).setup();
        PostNoticeList list = controller.get();
        waitFor("the notices", () -> topics(list).size() == 2);
        ListView listView = (ListView) list.findViewById(R.id.listview);
        // Position 1 is the second row, "Unit test", going by the order checked in the first test.
        listView.performItemClick(null, 1, 0);

        // next(list) is the intent the item click started, and it carries the chosen notice to the
        // detail screen.
        SingleItemPostNoticeList single = start(SingleItemPostNoticeList.class, next(list));
        assertEquals("Unit test", text(single, R.id.titletext));
        assertEquals("2024-07-08", text(single, R.id.submit_datetext));
        // A notice without an attachment shows "Not Available" for its file name.
        assertEquals("Not Available", text(single, R.id.filenametext));
        click(single, R.id.deletesuggestion);
        Intent popup = waitForNext(single);
        assertEquals("Notice Deleted", popup.getStringExtra("message"));
        assertTrue(single.isFinishing());

        controller.pause().resume();
        // After resuming, the list loads again and omits the deleted notice.
        waitFor("the list without it", () -> topics(list).equals(List.of("Practical batches")));
        // Deleting only sets del_flag to "1" on row Id 2; the row itself stays in the stub table.
        assertEquals("1", StubServer.find("notices", "Id", "2").optString("del_flag"));
    }

    @Test
    public void staffPostsANoticeToChosenStaffWithAnAttachment() throws Exception {
        signIn("STF01", "anil123");
        PostNoticeStaff post = start(PostNoticeStaff.class);
        waitForLoading();
        // Each of these buttons opens a multi-choice dialog; choose picks from it, confirms, and
        // waits for the next choice to load, so department must come before designation and
        // designation before the staff member.
        click(post, R.id.department);
        choose(1);
        assertEquals("Mathematics", text(post, R.id.department));
        click(post, R.id.text2);
        choose(0);
        assertEquals("Associate Professor", text(post, R.id.text2));
        click(post, R.id.text3);
        choose(0);
        assertEquals("Priya Mohan Desai", text(post, R.id.text3));

        SuggestionsTest.pickDocument(post, R.id.uploadfile);
        // A pick through SuggestionsTest.pickDocument ends in this snackbar, and the file name
        // stays unset until a real cache file is picked below.
        assertEquals("Something Went Wrong , File Cannot Be Uploaded", snackbar(post));

        File file = new File(post.getCacheDir(), "timetable.pdf");
        Files.write(file.toPath(), "%PDF timetable".getBytes(StandardCharsets.UTF_8));
        // pickFile returns the intent the button started, a chooser, and the picked file's path
        // then shows in imagetext.
        assertEquals(Intent.ACTION_CHOOSER, pickFile(post, R.id.uploadfile, file).getAction());
        assertEquals(file.getPath(), text(post, R.id.imagetext));

        type(post, R.id.titletext, "Exam duty");
        type(post, R.id.descriptiontext, "Please collect your exam duty chart.");
        click(post, R.id.uploadfilefinal);
        assertEquals("Everything Is Great", waitForNext(post).getStringExtra("message"));
        JSONObject notice = last();
        assertEquals("Exam duty", notice.getString("topic"));
        // Priya Mohan Desai is stored by her id, STF02, in the to_staff array.
        assertEquals("[\"STF02\"]", notice.getJSONArray("to_staff").toString());
        assertEquals("timetable.pdf", notice.getString("FileName"));
        // FileData holds the file's bytes Base64-encoded; decoding with flag 0 (DEFAULT) gives
        // back "%PDF timetable".
        assertEquals("%PDF timetable", new String(android.util.Base64.decode(notice.getString("FileData"), 0), StandardCharsets.UTF_8));
    }

    @Test
    public void staffPostsANoticeToStudentsOfAGroupAndDivision() throws Exception {
        signIn("STF01", "anil123");
        PostNotice post = start(PostNotice.class);
        waitForLoading();
        click(post, R.id.group);
        choose(0);
        assertEquals("F.Y.B.Sc. Computer Science", text(post, R.id.group));
        waitForLoading();
        click(post, R.id.division);
        choose(1);
        assertEquals("B", text(post, R.id.division));
        type(post, R.id.titletext, "Lab journal");
        type(post, R.id.descriptiontext, "Submit the lab journal by Friday.");
        click(post, R.id.uploadfilefinal);
        assertEquals("Everything Is Great", waitForNext(post).getStringExtra("message"));
        // Choosing F.Y.B.Sc. Computer Science (position 0) stores group id 21, and division
        // position 1 stores "B".
        assertEquals("[\"21\"]", last().getJSONArray("to_groups").toString());
        assertEquals("[\"B\"]", last().getJSONArray("to_divisions").toString());

        PostNoticeList list = start(PostNoticeList.class);
        // The new notice appears in the staff's own list under group 21, the first group shown.
        waitFor("the new notice under its group", () -> topics(list).contains("Lab journal"));
    }

    @Test
    public void noticesPostedByMeListsDownloadsAndDeletes() throws Exception {
        signIn("STF01", "anil123");
        PostNoticeList postNoticeList = start(PostNoticeList.class);
        // The action_settings menu item is the entry that opens NoticesPostByMe.
        shadowOf(postNoticeList).clickMenuItem(R.id.action_settings);
        NoticesPostByMe mine = start(NoticesPostByMe.class, next(postNoticeList));
        ListView listView = (ListView) mine.findViewById(R.id.listview);
        waitFor("my notices", () -> listView.getChildCount() == 3);
        assertEquals("Seminar on databases", text(listView.getChildAt(0), R.id.topictext));
        // totext is the group's name followed by its divisions in parentheses, joined by commas
        // when there are several, e.g. "(A,B)".
        assertEquals("S.Y.B.Sc. Computer Science (A)", text(listView.getChildAt(0), R.id.totext));
        assertEquals("F.Y.B.Sc. Computer Science (A,B)", text(listView.getChildAt(2), R.id.totext));

        // Tapping a row's image downloads its attachment to Downloads/pdf/batches.txt, and the
        // file's text is then checked.
        listView.getChildAt(2).findViewById(R.id.imageview).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pdf/batches.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).startsWith("Batch 1: roll numbers 1 to 20"));

        // Deleting the first row soft-deletes notice Id 3 and reloads the list, which leaves two
        // rows.
        listView.getChildAt(0).findViewById(R.id.imageviewdelete).performClick();
        waitFor("the list without it", () -> listView.getChildCount() == 2);
        assertEquals("Unit test", text(listView.getChildAt(0), R.id.topictext));
        assertEquals("1", StubServer.find("notices", "Id", "3").optString("del_flag"));
    }

    @Test
    public void postingWithoutTitleOrDescriptionOrRecipientsIsRefused() {
        signIn("STF01", "anil123");
        // Both posting screens are checked with the same steps and the same field ids.
        for (Class<? extends Activity> screen : List.of(PostNoticeStaff.class, PostNotice.class)) {
            Activity post = start(screen);
            waitForLoading();
            // Validation stops at the first empty field: with no title only the title error shows,
            // and once the title is filled its error clears and the description error appears.
            click(post, R.id.uploadfilefinal);
            assertEquals("Enter Title", error(post, R.id.textInputLayouttitle));
            type(post, R.id.titletext, "Holiday");
            click(post, R.id.uploadfilefinal);
            assertNull(error(post, R.id.textInputLayouttitle));
            assertEquals("Enter Description", error(post, R.id.textInputLayoutdescription));
            // No screen has been started while validation fails.
            assertNull(next(post));

            // With both filled but nobody chosen, the server does not save it.
            type(post, R.id.descriptiontext, "The college is closed on Monday.");
            click(post, R.id.uploadfilefinal);
            // When no recipient is chosen the request still reaches the server, which refuses it,
            // and the popup says so.
            assertEquals("Something Went Wrong", waitForNext(post).getStringExtra("message"));
        }
        // Neither refused post added a row, so six notices remain.
        assertEquals(6, StubServer.rows("notices").size());
    }

    @Test
    public void studentReadsTheNoticeBoardByCategoryWithANoticeJustPosted() {
        signIn("STF01", "anil123");
        PostNotice post = start(PostNotice.class);
        waitForLoading();
        click(post, R.id.group);
        choose(0);
        click(post, R.id.division);
        choose(0);
        type(post, R.id.titletext, "Lab journal");
        type(post, R.id.descriptiontext, "Submit the lab journal by Friday.");
        click(post, R.id.uploadfilefinal);
        assertEquals("Everything Is Great", waitForNext(post).getStringExtra("message"));

        signIn("1001", "asha123");
        StudentNotice board = openNotices();
        // Opened from home, no card carries the new-notice mark.
        assertEquals("", marks(board));
        // Card 1 lists the staff's notices to the student's group, the one just posted first; card
        // 2 is empty and card 3 holds the office's notice.
        assertEquals(List.of("Lab journal / Anil Ramesh Kulkarni", "Unit test / Anil Ramesh Kulkarni",
                "Practical batches / Anil Ramesh Kulkarni"), card(board, R.id.linear1));
        assertEquals(List.of(), card(board, R.id.linear2));
        assertEquals(List.of("Fee deadline / College Office"), card(board, R.id.linear3));
        assertEquals(4, card(board, R.id.linear4).size());

        board.onBackPressed();
        // Going back from the board starts MainActivity and names the board in the "activity"
        // extra.
        Intent home = next(board);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("StudentNotice", home.getStringExtra("activity"));
    }

    @Test
    public void staffMemberReadsTheNoticesPostedToThem() {
        signIn("STF01", "anil123");
        wifiOnly();
        StudentNotice board = openNotices();
        assertEquals(List.of("Annual day / Sunita Vinod Rao", "Department meeting / Priya Mohan Desai"),
                card(board, R.id.linear4));
        // A notice can appear under more than one card: "Annual day" is in card 4 and card 2.
        assertEquals(List.of("Annual day / Sunita Vinod Rao"), card(board, R.id.linear2));

        // Left and opened again while it loads: one loading, and each notice once.
        StudentNotice again = SuggestionsTest.reopenedWhileLoading(StudentNotice.class);
        waitForAllLoading();
        // After reopening while loading, card 4 lists each notice once, not once per load.
        assertEquals(List.of("Annual day / Sunita Vinod Rao", "Department meeting / Priya Mohan Desai"),
                card(again, R.id.linear4));
    }

    @Test
    public void aPushShowsANotificationThatOpensTheBoardWithItsCategoryMarked() {
        signIn("1001", "asha123");
        // A push from "office" to the signed-in account 1001 marks card 3 (office) on the board it
        // opens.
        Intent opens = push("office", "1001", "Fee deadline");
        StudentNotice board = start(StudentNotice.class, opens);
        assertEquals("3", marks(board));
        // The push is for the signed-in account, so the board does not forward to another screen.
        assertNull(next(board));
        waitForLoading();
        assertEquals(List.of("Fee deadline / College Office"), card(board, R.id.linear3));
        assertEquals("", marks(board));
        // Opening the marked card clears both the mark and the two preference keys that the push
        // stored.
        assertEquals("", prefs().getString("messagefromoffice", "") + prefs().getString("firebaseNotificationId", ""));

        // A data-only message, with no gcm.notification keys, still stores the sender under
        // "messagefrom" plus the sender and the account under firebaseNotificationId, e.g.
        // "principal" and "1001".
        Bundle dataOnly = new Bundle();
        dataOnly.putString("user_id", "principal");
        dataOnly.putString("ids", "1001");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals("principal 1001", prefs().getString("messagefromprincipal", "") + " " + prefs().getString("firebaseNotificationId", ""));
    }

    @Test
    public void aPushForAnotherStoredAccountLeadsToSwitchingToIt() {
        signIn("1002", "rahul123");
        // Both accounts are stored, and 1001 is the one signed in last.
        signIn("1001", "asha123");
        StudentNotice board = start(StudentNotice.class, push("STF01", "1002", "Unit test"));
        // A staff push marks cards 1 and 4, and because it names 1002 the board forwards to
        // SwitchAccounts with the board's name and that account.
        assertEquals("1 4", marks(board));
        Intent intent = next(board);
        assertEquals(SwitchAccounts.class.getName(), intent.getComponent().getClassName());
        assertEquals("StudentNotice 1002", intent.getStringExtra("Activity") + " " + intent.getStringExtra("user_id"));

        SwitchAccounts accounts = start(SwitchAccounts.class, intent);
        ListView list = (ListView) accounts.findViewById(R.id.listview);
        List<String> marked = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A visible imagebutton marks the account the push was for; only Rahul's row (1002)
            // shows it.
            if (row.findViewById(R.id.imagebutton).getVisibility() == View.VISIBLE) {
                marked.add(text(row, R.id.name));
            }
        }
        assertEquals(List.of("Rahul Vijay More"), marked);
    }

    /** Opens the home screen's "Notices" entry and waits for the notices to load. */
    private static StudentNotice openNotices() {
        StudentNotice board = start(StudentNotice.class, fromHome("Notices"));
        waitForLoading();
        return board;
    }

    /** The numbers of the notice board's cards that show the new-notice mark. */
    private static String marks(StudentNotice board) {
        List<String> marks = new ArrayList<String>();
        // Card numbers are positions from 1, so if only the first and fourth marks are visible the
        // result is "1 4", and with none it is "".
        int[] ids = {R.id.lineartext1, R.id.lineartext2, R.id.lineartext3, R.id.lineartext4};
        for (int i = 0; i < ids.length; i++) {
            if (board.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                marks.add(String.valueOf(i + 1));
            }
        }
        return String.join(" ", marks);
    }

    /** Taps a card of the notice board; the topics and givers of the notices that the list it opens shows. */
    private static List<String> card(StudentNotice board, int card) {
        click(board, card);
        // The card tap starts StudentSingleNotice; its intent is passed on so the list shows that
        // card's notices.
        StudentSingleNotice screen = start(StudentSingleNotice.class, next(board));
        ListView listView = (ListView) screen.findViewById(R.id.listview);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Rows come from the adapter's getView, not from the ListView's laid-out children, so
            // every item is read whether on screen or not.
            View row = listView.getAdapter().getView(i, null, listView);
            rows.add(text(row, R.id.topictext) + " / " + text(row, R.id.givenbytext));
        }
        return rows;
    }

    /** Delivers a push as FCM does (data: the sender's category and the account it is for; a notification), and
     *  returns what its notification opens. */
    private static Intent push(String from, String account, String title) {
        Bundle message = new Bundle();
        message.putString("from", "1234567890");
        message.putString("user_id", from);
        message.putString("ids", account);
        // The gcm.notification keys give the RemoteMessage a notification part, which makes the
        // service post a notification with this title.
        message.putString("gcm.notification.title", title);
        message.putString("gcm.notification.body", "A new notice");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getNotification(0) reads the notification posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        // The saved intent inside the notification's PendingIntent is what tapping the
        // notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The topics that the notice list shows. */
    private static List<String> topics(PostNoticeList screen) {
        ListView listView = (ListView) screen.findViewById(R.id.listview);
        List<String> topics = new ArrayList<String>();
        // Until the list has an adapter the result is empty, so a waitFor on topics keeps waiting
        // instead of failing with a null pointer.
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            topics.add(text(listView.getAdapter().getView(i, null, listView), R.id.topictext));
        }
        return topics;
    }

    /** Waits for the screen's "Loading" dialog to close. */
    private static void waitForLoading() {
        // Only the latest dialog is checked; waitForAllLoading is needed where a reopened screen
        // showed more than one.
        waitFor("loading", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for every dialog that the screens showed to close. */
    private static void waitForAllLoading() {
        waitFor("every loading", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Waits for the screen's message after a failed load, with its loading closed; returns the message. */
    private static String failedLoading(Activity screen) {
        // The snackbar's text view exists only once the message is shown, so its presence marks
        // that the load has failed.
        waitFor("a message", () -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        waitForAllLoading();
        return snackbar(screen);
    }

    /** Checks the given items in the open multi-choice dialog, presses OK and waits for what that loads. */
    private static void choose(int... positions) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int position : positions) {
            // Each item click toggles that position's check in the dialog's list before OK is
            // pressed.
            dialog.getListView().performItemClick(null, position, 0);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForLoading();
    }

    /**
     * The most recently added stub notice row, i.e. the one the last post saved; it throws if the
     * table is empty.
     */
    private static JSONObject last() {
        List<JSONObject> notices = StubServer.rows("notices");
        return notices.get(notices.size() - 1);
    }
}
