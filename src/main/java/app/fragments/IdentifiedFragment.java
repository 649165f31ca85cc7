package app.fragments;

/**
 * A fragment that tells which screen it is.
 */
public interface IdentifiedFragment {

    int getFragmentId();
}
