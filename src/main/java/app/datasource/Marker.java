package app.datasource;

// ==========================================
// Marker interface without members
// ==========================================
public interface Marker {}
