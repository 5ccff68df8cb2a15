// Stand-in for the Unity engine's launcher activity: a plain activity that draws nothing.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
