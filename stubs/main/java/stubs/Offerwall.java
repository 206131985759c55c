package stubs;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the offerwall service, which is not reached here. Its wall is a plain dialog of the
 * offers it has: none until a test's own call gives some.
 */
public final class Offerwall {

	private static final List<String> offers = new ArrayList<String>();

	public static void setOffersForTest(String... given) {
		offers.clear();
		offers.addAll(Arrays.asList(given));
	}

	public static void open(Activity activity) {
		AlertDialog.Builder wall = new AlertDialog.Builder(activity).setTitle("Offers");
		if (offers.isEmpty()) {
			wall.setMessage("No offers");
		} else {
			wall.setItems(offers.toArray(new String[0]), null);
		}
		wall.setPositiveButton("OK", null).show();
	}
}
