/*
 * Declares an Activity subclass with no members of its own.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.app.Activity;

public class PlayerLiveActivity  extends Activity{
}
