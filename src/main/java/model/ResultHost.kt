package model

/**
 * The result screen's binding variable type (SearchBarBinding.searchViewModel).
 * ResultActivityBindingImpl hands every click to the ResultActivity that sets itself here.
 */
interface ResultHost
