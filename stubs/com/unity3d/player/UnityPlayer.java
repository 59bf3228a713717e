// Stand-in for the Unity engine's player view, which can't be had here: the empty view the game
// would draw in.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }
}
