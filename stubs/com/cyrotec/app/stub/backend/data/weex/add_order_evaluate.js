// Placeholder bundle of the Weex page add_order_evaluate, held by the backend stand-in; the Weex stand-in shows it and runs no script.
