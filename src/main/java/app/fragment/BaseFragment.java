package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent passed, the XML layout_* attributes on the root view have nothing to
        // apply to.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void W() {
        super.W();
    }
}
