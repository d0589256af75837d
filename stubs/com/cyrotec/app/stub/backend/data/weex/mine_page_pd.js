// Placeholder bundle of the Weex page mine_page_pd, held by the backend stand-in; the Weex stand-in shows it and runs no script.
