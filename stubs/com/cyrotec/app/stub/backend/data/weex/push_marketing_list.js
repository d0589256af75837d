// Placeholder bundle of the Weex page push_marketing_list, held by the backend stand-in; the Weex stand-in shows it and runs no script.
