package com.selrerio.weilan.fragment.charge;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class DetailsFragment_ViewBinder implements c {
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return createUnbinder(finder, (DetailsFragment) target, source);
  }

  public Unbinder createUnbinder(b_2 finder, DetailsFragment target, Object source) {
    return new DetailsFragmentUnbinder<>(target, finder, source);
  }
}
