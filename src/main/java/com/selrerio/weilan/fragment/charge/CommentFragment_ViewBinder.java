package com.selrerio.weilan.fragment.charge;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c;

public final class CommentFragment_ViewBinder implements c {
  @Override
  public Unbinder bind(b_2 finder, Object target, Object source) {
    return createUnbinder(finder, (CommentFragment) target, source);
  }

  public Unbinder createUnbinder(b_2 finder, CommentFragment target, Object source) {
    return new CommentFragmentUnbinder<>(target, finder, source);
  }
}
