package com.is.android.domain.trip.results.step;

import com.is.android.domain.trip.results.Path;
import com.is.android.domain.trip.results.pathinfo.cyclability.SectionInfo;

import java.util.List;

/**
 * A step whose route comes in sections described on their own (bike lanes, roads); sectionInfos
 * is null when the server sent none.
 */
public class ExtendedInfoStep extends Step {

    public ExtendedInfoStep(Path path) {
        super(path);
    }

    public List<SectionInfo> getSectionInfos() {
        return path.getSections();
    }
}
