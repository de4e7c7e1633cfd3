/*
 * Checks that Popup shows its "message" extra and sets its buttons by the "transfered" extra:
 * "success" hides try-again, while "failure" hides go-ahead and shows the "Uh oh..." heading.
 * CommonPopup shows the message in its error text.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PopupTest extends AppTest {

    @Test
    public void popupsShowTheirMessageAsSuccessOrFailure() {
        Popup success = start(Popup.class, popup("success", "Password Changed Successfully"));
        assertEquals("Password Changed Successfully", text(success, R.id.message2));
        assertEquals(View.GONE, success.findViewById(R.id.tryagainbtn).getVisibility());
        // Go ahead closes the success popup.
        click(success, R.id.goaheadbtn);
        assertEquals(true, success.isFinishing());

        Popup failure = start(Popup.class, popup("failure", "Something Went Wrong"));
        assertEquals("Something Went Wrong", text(failure, R.id.message2));
        assertEquals("Uh oh...", text(failure, R.id.message));
        assertEquals(View.GONE, failure.findViewById(R.id.goaheadbtn).getVisibility());

        CommonPopup common = start(CommonPopup.class, popup("failure", "Please Connect To Internet"));
        assertEquals("Please Connect To Internet", text(common, R.id.errormessage));
    }

    /**
     * Builds the intent both popups read: the status in "transfered" and the text in "message".
     */
    private static Intent popup(String status, String message) {
        return new Intent(RuntimeEnvironment.getApplication(), Popup.class).putExtra("transfered", status)
                .putExtra("message", message);
    }
}
