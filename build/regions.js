// One-off step that made src/main/assets/regions.json (read by com.normetix.dbutil.LocationDBFactory) from the
// national codes in the npm package china-area-data 5.0.1 (data.json: a map of each code to its children):
//   npm pack china-area-data@5.0.1 && tar xzf china-area-data-5.0.1.tgz
//   node build/regions.js package/data.json > src/main/assets/regions.json
// The four municipalities list their districts under the placeholder cities 市辖区 and 县: they become one city
// of the municipality's own name (as a location fix names it). Placeholder counties named 市辖区 are left out; a city
// with no counties (嘉峪关市, the districts of 香港 and 澳门) is its own county, so a pick always has three levels.
const data = require(require('path').resolve(process.argv[2]));

const area = (code, name, children, key) => {
    const item = {id: Number(code), code, name};
    if (children.length) {
        item[key] = children;
    }
    return item;
};
const counties = (city, cityName) => {
    const list = Object.entries(data[city] || {}).filter(([, name]) => name !== '市辖区');
    return (list.length ? list : [[city, cityName]]).map(([code, name]) => area(code, name, [], ''));
};

const provinces = Object.entries(data['86']).map(([code, name]) => {
    const cities = Object.entries(data[code] || {});
    if (cities.length && cities.every(([, cityName]) => cityName === '市辖区' || cityName === '县')) {
        return area(code, name, [area(cities[0][0], name, cities.flatMap(([city]) => counties(city, name)), 'counties')], 'cities');
    }
    return area(code, name, cities.map(([city, cityName]) => area(city, cityName, counties(city, cityName), 'counties')), 'cities');
});
process.stdout.write(JSON.stringify({provinces}));
