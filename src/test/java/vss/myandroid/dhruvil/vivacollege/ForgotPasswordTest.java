/*
 * Robolectric tests of the password reset screen. fill() starts a new screen and enters an id, a
 * mother's name, the new password twice and a birth date; each test then taps submit and checks
 * the outcome. A successful reset finishes the screen and shows a toast, after which the new
 * password signs in to the student or the staff profile. A wrong mother's name sets an error on
 * its field. A wrong birth date shows a Snackbar and leaves the screen open.
 */
package vss.myandroid.dhruvil.vivacollege;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTest {

    @Test
    public void studentResetsPasswordAndSignsInWithIt() {
        ForgotPassword forgot = fill("1001", "Sunita", 2001, 4, 14, "fresh/1");
        click(forgot, R.id.submit);
        waitFor("the reset", forgot::isFinishing);
        assertEquals("Password Changed", ShadowToast.getTextOfLatestToast());
        assertEquals(Profile.class.getName(), signIn("1001", "fresh/1").getComponent().getClassName());
    }

    @Test
    public void staffResetsPasswordAndSignsInWithIt() {
        wifiOnly();
        // A staff id is reset with an empty mother's name.
        ForgotPassword forgot = fill("STF02", "", 1985, 6, 9, "fresh/2");
        click(forgot, R.id.submit);
        waitFor("the reset", forgot::isFinishing);
        assertEquals(StaffProfile.class.getName(), signIn("STF02", "fresh/2").getComponent().getClassName());
    }

    @Test
    public void wrongMothersNameOrBirthDateIsRefused() {
        ForgotPassword forgot = fill("1002", "Kavita", 2000, 10, 3, "fresh3");
        click(forgot, R.id.submit);
        waitFor("the mother's name error", () -> "Mothers name Is Invalid".equals(error(forgot, R.id.textInputLayoutMothersName)));

        // The second attempt on the same account keeps the password and changes the name and the
        // birth date, the date being one day later.
        ForgotPassword wrongDate = fill("1002", "Meena Devi", 2000, 10, 4, "fresh3");
        click(wrongDate, R.id.submit);
        waitFor("the birth date message", () -> {
            try {
                // snackbar() throws NullPointerException while no Snackbar is shown yet, so the
                // poll treats that as not yet.
                return "Birth Date Is Invalid".equals(snackbar(wrongDate));
            } catch (NullPointerException notYet) {
                return false;
            }
        });
        assertTrue(!wrongDate.isFinishing());
    }

    private static ForgotPassword fill(String id, String mother, int year, int month, int day, String password) {
        ForgotPassword forgot = start(ForgotPassword.class);
        type(forgot, R.id.textInputLayoutStudidText, id);
        type(forgot, R.id.textInputLayoutMothersNameText, mother);
        type(forgot, R.id.textInputLayoutPasswordText, password);
        type(forgot, R.id.textInputLayoutConfirmPasswordText, password);
        // The date is set after the text fields, with month and day given as numbers.
        pickDate(forgot, R.id.datetext, year, month, day);
        return forgot;
    }
}
