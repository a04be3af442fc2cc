/*
 * Binds MoreFragment to its layout. inject looks up each required view in source and stores the
 * version label and the develop row in the fragment's fields. It then gives the five row views a
 * listener that passes the clicked view to target.onClick, which switches on the view id. reset
 * clears the two stored fields so the fragment keeps no view references after its views are gone.
 */
package com.lorbemex.upark.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbemex.upark.app.R;

public class MoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.lorbemex.upark.app.fragment.MoreFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_tv_version, "field 'mTvVersion'");
    target.mTvVersion = (TextView) view;
    // The develop row is the only view here that is both stored in a field and given a listener.
    // The string names both uses for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.more_lay_develop, "field 'mViewDevelop' and method 'onClick'");
    target.mViewDevelop = (View) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.more_lay_update, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.more_lay_about, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.more_lay_agreement, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.more_lay_help, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          target.onClick(view);
        }
      });
  }

  public static void reset(com.lorbemex.upark.app.fragment.MoreFragment target) {
    target.mTvVersion = null;
    target.mViewDevelop = null;
  }
}
