package com.artemis.app

import androidx.activity.ComponentActivity

/** The app's start; notifications open it. */
class MainActivity : ComponentActivity()
