package com.evdanix.video.bean;

/** A lecture (handout) of a course's chapter; the study screen keeps a list of them and reads nothing of one. */
public class ChaptersLecture {
}
