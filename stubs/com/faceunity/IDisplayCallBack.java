// Stand-in for FaceUnity's IDisplayCallBack (face-beauty renderer SDK, not served): a display listener the renderer keeps.
package com.faceunity;

public interface IDisplayCallBack {
}
