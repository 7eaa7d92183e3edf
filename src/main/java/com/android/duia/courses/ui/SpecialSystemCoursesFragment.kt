package com.android.duia.courses.ui

/** The special courses and the system classes in one list (course type 2). */
class SpecialSystemCoursesFragment : SpecialCoursesFragment(2)
