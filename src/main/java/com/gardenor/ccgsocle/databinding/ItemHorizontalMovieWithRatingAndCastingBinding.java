package com.gardenor.ccgsocle.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenor.ccgsocle.R;
import com.gardenor.ccgsocle.mvvm.listing.movie.HorizontalMovieVM;
import com.gardenor.ccgsocle.mvvm.viewmodels.movie.details.BaseMovieDetailsVM;

/** item_horizontal_movie_with_rating_and_casting. */
public class ItemHorizontalMovieWithRatingAndCastingBinding extends ViewModelBinding<HorizontalMovieVM> {
    public ItemHorizontalMovieWithRatingAndCastingBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void apply(HorizontalMovieVM viewModel) {
        View root = getRoot();
        Context context = root.getContext();
        ((TextView) root.findViewById(R.id.movie_title)).setText(viewModel.getTitle());
        TextView certificate = root.findViewById(R.id.certificate_text);
        certificate.setText(viewModel.getCertificateText());
        certificate.setVisibility(viewModel.getCertificateVisibility());
        ImageView certificateImg = root.findViewById(R.id.certificate_img);
        certificateImg.setImageDrawable(viewModel.getCertificateText().isEmpty() ? null : viewModel.getCertificateImg(context));
        certificateImg.setContentDescription(viewModel.getCertificatVoice(context));
        BaseMovieDetailsVM details = viewModel.getDetailsViewModel();
        TextView detailsText = root.findViewById(R.id.movie_details);
        detailsText.setText(details.getDetailsText());
        detailsText.setVisibility(details.getDetailsVisibility());
        root.findViewById(R.id.preview_warning).setVisibility(details.getPreviewWarningVisibility());
        root.setOnClickListener(viewModel::onClick);
    }
}
