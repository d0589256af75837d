// Placeholder bundle of the Weex page take_my_video, held by the backend stand-in; the Weex stand-in shows it and runs no script.
