package com.cyrotec.app.plugin.common.interfaces;

import com.cyrotec.app.plugin.common.apiEntity.FilterSpecsBean;
import com.cyrotec.app.plugin.common.entity.Specification;
import java.util.List;

/**
 * Selection state of the product specification filter, kept by the owner of the spec views.
 */
public interface ISpecCallBack {

    void reset(int type);

    void confirm(int type);

    void addOrRemoveDesc(String name, Integer specId, Integer subSpecId, boolean add, int position);

    List<FilterSpecsBean> getCurrentFilterSpecsBean(int position);

    /**
     * Keeps the specifications loaded for the filter of the given type.
     */
    void setSpecCache(List<Specification> specs, int type);
}
