package mapwork.swift.system;

/**
 * 简单空间过滤条件基类
 */
public class SpatialFilterSimple extends SpatialFilter {

}
